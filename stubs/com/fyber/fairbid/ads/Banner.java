// Stand-in for the Fyber FairBid SDK's banner API (com.fyber.fairbid.ads.Banner): show, setBannerListener
// and destroy. No network: show puts a BannerAdView at the bottom of the activity and loads it, which
// answers onRequestStart, onLoad, onShow on the main thread; a tap on the view answers onClick.
package com.fyber.fairbid.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fyber.fairbid.ads.banner.BannerAdView;
import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.ads.banner.BannerOptions;

import java.util.HashMap;
import java.util.Map;

public class Banner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, BannerAdView> banners = new HashMap<>();
    private static BannerListener listener;

    private Banner() {
    }

    public static void setBannerListener(BannerListener bannerListener) {
        listener = bannerListener;
    }

    public static void show(final String placementId, BannerOptions options, final Activity activity) {
        MAIN.post(() -> {
            // A placement that is already on screen stays as it is.
            if (banners.containsKey(placementId)) {
                return;
            }
            BannerAdView view = new BannerAdView(activity, Integer.parseInt(placementId));
            view.setBannerOptions(options);
            view.setBannerListener(listener);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            banners.put(placementId, view);
            view.load(Integer.parseInt(placementId));
        });
    }

    public static void destroy(final String placementId) {
        MAIN.post(() -> {
            BannerAdView view = banners.remove(placementId);
            if (view != null) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                view.destroy();
            }
        });
    }
}
