// Stand-in for the Unity Ads SDK (com.unity3d.ads), 3.x. No network; every listener added hears
// every placement, on the main thread.
// - initialize(activity, gameId, testMode) sets the SDK up with the stand-in's game, whose
//   placements are "video", "rewardedVideo" and "banner": each is cached at once (state WAITING,
//   then READY with onUnityAdsReady), and again after each show. Other placements stay
//   NOT_AVAILABLE until loaded. With per-placement load, nothing is cached before load.
// - load(placementId) caches that placement (WAITING, then READY with onUnityAdsReady).
// - show of a ready placement answers onUnityAdsStart (state WAITING), then
//   onUnityAdsFinish(COMPLETED); with no activity or nothing ready, onUnityAdsError(SHOW_ERROR).
//   No ad screen is opened, so there is no click.
// State changes reach the listeners that implement IUnityAdsExtendedListener.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UnityAds {
    private static final List<String> GAME_PLACEMENTS = Arrays.asList("video", "rewardedVideo", "banner");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static final Map<String, PlacementState> states = new ConcurrentHashMap<>();
    private static boolean initialized;
    private static boolean perPlacementLoad;
    private static boolean debugMode;

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum PlacementState {
        READY,
        WAITING,
        NO_FILL,
        NOT_AVAILABLE,
        DISABLED
    }

    public enum UnityAdsError {
        SHOW_ERROR
    }

    /**
     * Always true in this stub, while Unity Ads checks whether the device's Android version is
     * supported.
     */
    public static boolean isSupported() {
        return true;
    }

    public static String getVersion() {
        return "3.7.1";
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        initialize(activity, gameId, testMode, false);
    }

    /**
     * The game id and test mode are ignored in this stub, while Unity Ads initializes for that
     * game.
     */
    public static void initialize(Activity activity, String gameId, boolean testMode, boolean enablePerPlacementLoad) {
        initialized = true;
        perPlacementLoad = enablePerPlacementLoad;
        if (!enablePerPlacementLoad) {
            for (String placementId : GAME_PLACEMENTS) {
                load(placementId);
            }
        }
    }

    /**
     * Only stored here, while Unity Ads turns on its debug logging.
     */
    public static void setDebugMode(boolean debugMode) {
        UnityAds.debugMode = debugMode;
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void load(final String placementId) {
        MAIN.post(() -> {
            setState(placementId, PlacementState.WAITING);
            setState(placementId, PlacementState.READY);
            for (IUnityAdsListener l : new ArrayList<>(listeners)) {
                l.onUnityAdsReady(placementId);
            }
        });
    }

    public static boolean isReady(String placementId) {
        return states.get(placementId) == PlacementState.READY;
    }

    public static void show(final Activity activity, final String placementId) {
        MAIN.post(() -> {
            if (activity == null || !isReady(placementId)) {
                for (IUnityAdsListener l : new ArrayList<>(listeners)) {
                    l.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready to show");
                }
                return;
            }
            for (IUnityAdsListener l : new ArrayList<>(listeners)) {
                l.onUnityAdsStart(placementId);
            }
            // Showing uses the ad up.
            setState(placementId, PlacementState.WAITING);
            for (IUnityAdsListener l : new ArrayList<>(listeners)) {
                l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
            if (!perPlacementLoad && GAME_PLACEMENTS.contains(placementId)) {
                load(placementId);
            }
        });
    }

    private static void setState(String placementId, PlacementState state) {
        PlacementState old = states.put(placementId, state);
        if (old == null) {
            old = PlacementState.NOT_AVAILABLE;
        }
        if (old == state) {
            return;
        }
        for (IUnityAdsListener l : new ArrayList<>(listeners)) {
            if (l instanceof IUnityAdsExtendedListener) {
                ((IUnityAdsExtendedListener) l).onUnityAdsPlacementStateChanged(placementId, old, state);
            }
        }
    }
}
