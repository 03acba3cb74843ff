// Stand-in for the Vungle SDK's static API (com.vungle.warren.Vungle): isInitialized, init,
// updateConsentStatus, setIncentivizedFields, loadAd, canPlayAd and playAd. No network; answers on the main thread with
// the caller's placement id:
// - init -> onSuccess;
// - loadAd -> onAdLoad (onError before init);
// - playAd of a loaded ad -> onAdStart, onAdViewed, onAdRewarded, onAdEnd(id, completed, no CTA
//   click), onAdEnd(id); otherwise onError. No ad screen is opened, so there is no click.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    public enum Consent {
        OPTED_IN,
        OPTED_OUT
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Application context from init, used by Banners for its banner views. */
    static Context appContext;

    private static boolean initialized;
    private static String incentivizedUserId;
    private static Consent consent;
    private static String consentMessageVersion;
    private static final Set<String> loaded = new HashSet<>();

    private Vungle() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * appId is ignored and init always succeeds; the Vungle SDK can answer onError.
     */
    public static void init(String appId, Context context, final InitCallback callback) {
        appContext = context.getApplicationContext();
        MAIN.post(() -> {
            initialized = true;
            callback.onSuccess();
        });
    }

    public static void updateConsentStatus(Consent status, String consentMessageVersion) {
        consent = status;
        Vungle.consentMessageVersion = consentMessageVersion;
    }

    public static void setIncentivizedFields(String userId, String title, String body, String keepWatching, String close) {
        incentivizedUserId = userId;
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        MAIN.post(() -> {
            if (!initialized) {
                callback.onError(placementId, new VungleException("Vungle is not initialized"));
                return;
            }
            loaded.add(placementId);
            callback.onAdLoad(placementId);
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    /**
     * adConfig is ignored; the Vungle SDK applies its mute and orientation settings.
     */
    public static void playAd(final String placementId, AdConfig adConfig, final PlayAdCallback callback) {
        MAIN.post(() -> {
            // Playing uses up the ad; the next one needs loadAd.
            if (!loaded.remove(placementId)) {
                callback.onError(placementId, new VungleException("No ad loaded for " + placementId));
                return;
            }
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
            callback.onAdRewarded(placementId);
            callback.onAdEnd(placementId, true, false);
            callback.onAdEnd(placementId);
        });
    }
}
