// Stand-in for the Audience Network SDK (com.facebook.ads): full-screen interstitial. loadAd
// answers onAdLoaded (onError with no placement id or an empty bid); show answers
// onInterstitialDisplayed, onLoggingImpression and onInterstitialDismissed; on the main thread.
// loadAd() without a config uses the listener set by setAdListener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public LoadConfigBuilder<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadConfigBuilder<>();
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        listener = config.listener;
        load(config.error(placementId));
    }

    public void loadAd() {
        load(new LoadAdConfig<>().error(placementId));
    }

    private void load(final AdError error) {
        main.post(() -> loaded = LoadAdConfig.answer(this, listener, error));
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * False when no ad is loaded.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                // No ad screen opens here, so onAdClicked is never called.
                if (listener != null) {
                    listener.onInterstitialDisplayed(InterstitialAd.this);
                    listener.onLoggingImpression(InterstitialAd.this);
                    listener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
