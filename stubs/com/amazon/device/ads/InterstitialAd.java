// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): full-screen interstitial.
// loadAd answers onAdLoaded; showAd answers onAdDismissed when the ad is closed; on the main
// thread.
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler main = new Handler(Looper.getMainLooper());
    private DefaultAdListener listener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Activity activity) {
    }

    public void setListener(DefaultAdListener listener) {
        this.listener = listener;
    }

    /**
     * False when a load is already under way.
     */
    public boolean loadAd() {
        if (loading) {
            return false;
        }
        loading = true;
        // Always loads here; the real SDK requests an ad over the network and can fail.
        main.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAd.this, new AdProperties());
                }
            }
        });
        return true;
    }

    /**
     * False when no ad is loaded.
     */
    public boolean showAd() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }
}
