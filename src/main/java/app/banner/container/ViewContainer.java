/*
 * Places the banner inside a ViewGroup supplied by the caller. The banner fills that group,
 * centered horizontally, and on hide it is detached from whatever parent it has at that moment.
 */
package app.banner.container;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.fyber.fairbid.ads.banner.internal.BannerView;

/**
 * Container for banners added to a user-defined container.
 */
public class ViewContainer implements BannerContainer {

    public ViewGroup container;

    public ViewContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void show(BannerView view, Activity activity) {
        // These FrameLayout params size the banner to match its parent in both directions,
        // whatever type the parent group is.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(view, params);
    }

    @Override
    public void hide(BannerView view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewManager) parent).removeView(view);
        }
    }

    @Override
    public void onLoaded(BannerView view) {
        // no-op
    }
}
