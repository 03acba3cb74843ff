// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): interstitial drawn into a view
// group the app gives. loadAd puts a label into it and answers onAdLoaded on the main thread;
// adShown reports the impression.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class ModelessInterstitialAd implements Ad {
    private final ViewGroup container;
    private DefaultAdListener listener;
    private boolean loaded;

    public ModelessInterstitialAd(ViewGroup container) {
        this.container = container;
    }

    public void setListener(DefaultAdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd() {
        // Always loads and returns true; the real SDK requests an ad over the network and can
        // fail.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                container.removeAllViews();
                TextView label = new TextView(container.getContext());
                label.setGravity(Gravity.CENTER);
                label.setText("Amazon interstitial");
                container.addView(label, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                if (listener != null) {
                    listener.onAdLoaded(ModelessInterstitialAd.this, new AdProperties());
                }
            }
        });
        return true;
    }

    public boolean isReady() {
        return loaded;
    }

    /**
     * False when no ad is loaded.
     */
    public boolean adShown() {
        return loaded;
    }

    public void destroy() {
        listener = null;
        loaded = false;
        container.removeAllViews();
    }
}
