// Stand-in for the Fyber FairBid SDK's rewarded API (com.fyber.fairbid.ads.Rewarded). No network:
// request answers onRequestStart then onAvailable; show answers onShow, onCompletion (rewarded)
// and onHide (no screen is opened, so there is no click), all on the main thread with the
// caller's placement id.
package com.fyber.fairbid.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fyber.fairbid.ads.rewarded.RewardedListener;

import java.util.HashSet;
import java.util.Set;

public class Rewarded {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> available = new HashSet<>();
    private static RewardedListener listener;

    private Rewarded() {
    }

    public static void setRewardedListener(RewardedListener rewardedListener) {
        listener = rewardedListener;
    }

    public static boolean isAvailable(String placementId) {
        return available.contains(placementId);
    }

    public static void request(final String placementId) {
        MAIN.post(() -> {
            available.add(placementId);
            RewardedListener l = listener;
            if (l != null) {
                l.onRequestStart(placementId);
                l.onAvailable(placementId);
            }
        });
    }

    public static void show(final String placementId, Activity activity) {
        MAIN.post(() -> {
            RewardedListener l = listener;
            ImpressionData impressionData = new ImpressionData(placementId);
            // Showing uses up the ad; a new one needs a new request.
            if (!available.remove(placementId)) {
                if (l != null) {
                    l.onShowFailure(placementId, impressionData);
                }
                return;
            }
            // No new request follows here, unlike FairBid, which requests again after a show while
            // auto-requesting is on.
            if (l != null) {
                l.onShow(placementId, impressionData);
                l.onCompletion(placementId, true);
                l.onHide(placementId);
            }
        });
    }
}
