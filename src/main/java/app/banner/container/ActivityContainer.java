/*
 * Places the banner directly in the activity's content view, on top of the existing layout. show()
 * sets the gravity and, for a top banner in a window that extends under the display cutout, a top
 * margin. The class then listens to the decor view, and when the window width changes it removes
 * the banner and shows it again, so the layout params are recomputed. The activity is held weakly,
 * so this container does not keep it alive.
 */
package app.banner.container;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.fyber.fairbid.ads.banner.internal.BannerView;
import com.fyber.fairbid.internal.InsetCompat;

import java.lang.ref.WeakReference;

/**
 * Container that adds the banner to the content view of the activity.
 */
public class ActivityContainer implements BannerContainer, View.OnLayoutChangeListener {

    public final BannerView banner;
    public final BannerLayoutParams options;
    /**
     * Set by show(); hide() and onLayoutChange read it later and get null once the activity has
     * been collected.
     */
    public WeakReference<Activity> activityRef;

    public ActivityContainer(BannerView banner, BannerLayoutParams options) {
        this.banner = banner;
        this.options = options;
    }

    @Override
    public void show(BannerView view, Activity activity) {
        activityRef = new WeakReference<>(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The caller's vertical gravity (BOTTOM by default) is combined with horizontal centering.
        params.gravity = options.gravity | Gravity.CENTER_HORIZONTAL;
        // Check if window has a notch
        boolean layoutInDisplayCutoutShortEdges = InsetCompat.isLayoutInDisplayCutoutShortEdges(activity.getWindow());
        // Registered on every show. For that reason the listener must be removed before show()
        // runs again, or it would be registered twice.
        activity.getWindow().getDecorView().addOnLayoutChangeListener(this);
        // we need to change the margins if the window goes under
        // the notch section and our view is aligned to top
        if(layoutInDisplayCutoutShortEdges && options.gravity == Gravity.TOP) {
            params.setMargins(0,InsetCompat.getTopInset(activity.getWindow().getDecorView().getRootView()),0,0);
        }
        activity.addContentView(view, params);
    }

    @Override
    public void hide(BannerView view) {
        ViewParent parent = view.getParent();
        // The listener is detached only when the banner was actually attached. A hide on a view
        // that was never shown leaves the registration as it is.
        if (parent != null) {
            ((ViewManager) parent).removeView(view);
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.getWindow().getDecorView().removeOnLayoutChangeListener(this);
            }
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a width change triggers a re-show, such as a rotation from 1080 to 1920 px. A
        // change in height or position alone is ignored.
        if (oldRight - oldLeft != right - left) {
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.getWindow().getDecorView().removeOnLayoutChangeListener(this);
            }
            ((ViewGroup) banner.getParent()).removeView(banner);
            show(banner, activityRef.get());
        }
    }

    @Override
    public void onLoaded(BannerView view) {
        // no-op
    }
}
