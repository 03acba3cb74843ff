// Stand-in for the Fyber FairBid SDK's banner API (com.fyber.fairbid.ads.Banner): show, setBannerListener
// and destroy. No network: show puts a labelled view at the bottom of the activity and answers
// onRequestStart, onLoad, onShow on the main thread; a tap on the view answers onClick.
package com.fyber.fairbid.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.ads.banner.BannerOptions;

import java.util.HashMap;
import java.util.Map;

public class Banner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, View> banners = new HashMap<>();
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
            BannerListener l = listener;
            if (l != null) {
                l.onRequestStart(placementId);
            }
            TextView view = new TextView(activity);
            view.setText("FairBid banner " + placementId);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.LTGRAY);
            view.setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(placementId);
                }
            });
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            banners.put(placementId, view);
            if (l != null) {
                l.onLoad(placementId);
                l.onShow(placementId, new ImpressionData(placementId));
            }
        });
    }

    public static void destroy(final String placementId) {
        MAIN.post(() -> {
            View view = banners.remove(placementId);
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        });
    }
}
