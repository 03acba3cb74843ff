// Stand-in for the FairBid SDK's InsetCompat (com.fyber.fairbid.internal.InsetCompat): the display
// cutout mode of a window and the system insets of a view.
package com.fyber.fairbid.internal;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

public final class InsetCompat {
    private InsetCompat() {
    }

    public static boolean isLayoutInDisplayCutoutShortEdges(Window window) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && window != null
                && window.getAttributes().layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static int getTopInset(View view) {
        WindowInsets insets = view != null ? view.getRootWindowInsets() : null;
        return insets != null ? insets.getSystemWindowInsetTop() : 0;
    }

    public static int getBottomInset(View view) {
        WindowInsets insets = view != null ? view.getRootWindowInsets() : null;
        return insets != null ? insets.getSystemWindowInsetBottom() : 0;
    }
}
