// Stand-in for the InMobi SDK's interstitial (com.inmobi.ads.InMobiInterstitial), which also
// carries rewarded video. load answers on the main thread onAdLoadSucceeded, or onAdLoadFailed for
// an invalid request (SDK not initialized, placement id not positive). show of a loaded ad answers
// onAdDisplayed, onRewardsUnlocked (no reward details: the stand-in has no reward settings) and
// onAdDismissed, and uses the ad up; with no ad loaded it answers onAdDisplayFailed. No ad screen
// is opened, so there is no click.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

public class InMobiInterstitial {
    private final long placementId;
    private volatile InterstitialAdEventListener listener;
    private Map<String, String> extras;
    private volatile boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setExtras(Map<String, String> extras) {
        // Kept only; InMobi sends extras with the ad request.
        this.extras = extras;
    }

    public void setListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        InMobiSdk.MAIN.post(() -> {
            InMobiAdRequestStatus status = InMobiAdRequestStatus.check(placementId);
            ready = status == null;
            if (status == null) {
                listener.onAdLoadSucceeded(this);
            } else {
                listener.onAdLoadFailed(this, status);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        InMobiSdk.MAIN.post(() -> {
            if (!ready) {
                listener.onAdDisplayFailed(this);
                return;
            }
            ready = false;
            listener.onAdDisplayed(this);
            listener.onRewardsUnlocked(this, new HashMap<>());
            listener.onAdDismissed(this);
        });
    }
}
