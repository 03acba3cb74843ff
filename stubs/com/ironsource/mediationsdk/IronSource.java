// Stand-in for the ironSource Mediation SDK's static API (com.ironsource.mediationsdk.IronSource):
// the init, rewarded video, interstitial, offerwall and banner calls the code makes. No network;
// every answer goes through the registered listener on the main thread:
// - init with no ad unit named (every unit) makes a rewarded video available; init with no unit or
//   with OFFERWALL makes the offerwall available;
// - loadInterstitial -> ready; showInterstitial -> opened, show succeeded, closed;
// - showRewardedVideo -> opened, unavailable, started, ended, rewarded, closed, then available again;
// - showOfferwall -> opened, credited (OFFERWALL_CREDITS each time, with the running total), closed;
// - loadBanner -> loaded (a tap on the banner -> clicked).
// No ad screen is opened, so the full-screen formats report no click.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;
import java.util.List;

public class IronSource {
    public enum AD_UNIT {
        OFFERWALL,
        BANNER
    }

    private static final int OFFERWALL_CREDITS = 10;
    private static final int ERROR_NOT_READY = 1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static String userId;
    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;
    private static OfferwallListener offerwallListener;
    private static boolean rewardedVideoAvailable;
    private static boolean interstitialReady;
    private static boolean offerwallAvailable;
    private static int totalCredits;

    private IronSource() {
    }

    /**
     * Empty here; ironSource needs these calls to follow the activity lifecycle.
     */
    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    /**
     * Ignored here; ironSource watches connectivity to update ad availability.
     */
    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void setUserId(String userId) {
        // Stored only; ironSource sends the user id with ad requests and reward callbacks.
        IronSource.userId = userId;
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        final List<AD_UNIT> units = Arrays.asList(adUnits);
        final boolean allUnits = units.isEmpty();
        MAIN.post(() -> {
            if (allUnits) {
                rewardedVideoAvailable = true;
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
                }
            }
            if (allUnits || units.contains(AD_UNIT.OFFERWALL)) {
                offerwallAvailable = true;
                if (offerwallListener != null) {
                    offerwallListener.onOfferwallAvailable(true);
                }
            }
        });
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void showRewardedVideo() {
        MAIN.post(() -> {
            RewardedVideoListener l = rewardedVideoListener;
            if (!rewardedVideoAvailable) {
                if (l != null) {
                    l.onRewardedVideoAdShowFailed(new IronSourceError(ERROR_NOT_READY, "No rewarded video to show"));
                }
                return;
            }
            rewardedVideoAvailable = false;
            if (l != null) {
                l.onRewardedVideoAdOpened();
                l.onRewardedVideoAvailabilityChanged(false);
                l.onRewardedVideoAdStarted();
                l.onRewardedVideoAdEnded();
                l.onRewardedVideoAdRewarded(new Placement("DefaultRewardedVideo"));
                l.onRewardedVideoAdClosed();
            }
            // The next video is ready once this one is closed.
            rewardedVideoAvailable = true;
            if (l != null) {
                l.onRewardedVideoAvailabilityChanged(true);
            }
        });
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        MAIN.post(() -> {
            interstitialReady = true;
            if (interstitialListener != null) {
                interstitialListener.onInterstitialAdReady();
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        MAIN.post(() -> {
            InterstitialListener l = interstitialListener;
            if (!interstitialReady) {
                if (l != null) {
                    l.onInterstitialAdShowFailed(new IronSourceError(ERROR_NOT_READY, "No interstitial to show"));
                }
                return;
            }
            // Showing uses up the ad; the next one needs loadInterstitial.
            interstitialReady = false;
            if (l != null) {
                l.onInterstitialAdOpened();
                l.onInterstitialAdShowSucceeded();
                l.onInterstitialAdClosed();
            }
        });
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static boolean isOfferwallAvailable() {
        return offerwallAvailable;
    }

    public static void showOfferwall() {
        MAIN.post(() -> {
            OfferwallListener l = offerwallListener;
            if (l == null) {
                return;
            }
            if (!offerwallAvailable) {
                l.onOfferwallShowFailed(new IronSourceError(ERROR_NOT_READY, "Offerwall is not available"));
                return;
            }
            l.onOfferwallOpened();
            totalCredits += OFFERWALL_CREDITS;
            // The listener's boolean answer is ignored; ironSource sends credits again when the
            // app answered false.
            l.onOfferwallAdCredited(OFFERWALL_CREDITS, totalCredits, false);
            l.onOfferwallClosed();
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(final IronSourceBannerLayout banner) {
        MAIN.post(banner::load);
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroy();
    }
}
