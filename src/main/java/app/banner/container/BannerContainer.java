/*
 * Defines the placement strategy that BannerManager drives: show, hide and a load callback.
 */
package app.banner.container;

import android.app.Activity;

import com.fyber.fairbid.ads.banner.internal.BannerView;

public interface BannerContainer {
    void show(BannerView view, Activity activity);
    void hide(BannerView view);
    void onLoaded(BannerView view);
}
