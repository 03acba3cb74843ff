// Stand-in for the Audience Network SDK (com.facebook.ads): rewarded video. loadAd answers
// onAdLoaded (onError with no placement id or an empty bid); show answers onLoggingImpression,
// onRewardedVideoCompleted and onRewardedVideoClosed; on the main thread. loadAd() without a config
// reuses the last listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfigBuilder<RewardedVideoAdListener> buildLoadAdConfig() {
        return new LoadConfigBuilder<>();
    }

    public void loadAd(LoadAdConfig<RewardedVideoAdListener> config) {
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
                // The reward always comes here, with no screen shown, and onAdClicked is never
                // called.
                if (listener != null) {
                    listener.onLoggingImpression(RewardedVideoAd.this);
                    listener.onRewardedVideoCompleted();
                    listener.onRewardedVideoClosed();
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
