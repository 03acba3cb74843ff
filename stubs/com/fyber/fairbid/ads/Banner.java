// Stand-in for the Fyber FairBid SDK's banner API (com.fyber.fairbid.ads.Banner): show, setBannerListener
// and destroy. No network: show hands the placement on to the mediation library's BannerManager (a
// BannerHolder under the placement id, shown in its container); its BannerAdView answers the listener
// set here beside the container's own: onRequestStart, onLoad, onShow on the main thread, onClick on a tap.
package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.ads.banner.BannerOptions;

import app.banner.container.BannerManager;

public class Banner {
    private static BannerListener listener;

    private Banner() {
    }

    public static void setBannerListener(BannerListener bannerListener) {
        listener = bannerListener;
    }

    public static BannerListener getBannerListener() {
        return listener;
    }

    public static void show(String placementId, BannerOptions options, Activity activity) {
        int id = Integer.parseInt(placementId);
        BannerManager.BannerHolder holder = BannerManager.banners.get(id);
        if (holder == null) {
            holder = new BannerManager.BannerHolder(activity, id, options);
            BannerManager.banners.put(id, holder);
        }
        // A placement that is already on screen stays as it is; a hidden one shows again.
        holder.showOnUiThread(activity);
    }

    public static void destroy(String placementId) {
        BannerManager.destroyBanner(Integer.parseInt(placementId));
    }
}
