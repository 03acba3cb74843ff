package com.dravotec.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

	/**
	 * Sets fitsSystemWindows on the root of the activity's own layout (the first child of the
	 * content frame). Call after setContentView.
	 */
	public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Returns without change before setContentView, when the content frame has no child yet.
		if (content == null || content.getChildCount() == 0) return;
		View root = content.getChildAt(0);
		root.setFitsSystemWindows(fitSystemWindows);
	}

	/**
	 * Lays the activity out under a transparent status bar.
	 */
	public static void setTranslucentStatus(Activity activity) {
		Window window = activity.getWindow();
		// setStatusBarColor only takes effect with the translucent flag cleared and
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// Content is drawn behind the status bar. Use setRootViewFitsSystemWindows(true) to keep
		// it clear of the bar.
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		window.setStatusBarColor(Color.TRANSPARENT);
	}
}
