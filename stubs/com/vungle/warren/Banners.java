// Stand-in for the Vungle SDK's banner API (com.vungle.warren.Banners): loadBanner, canPlayAd and
// getBanner. No network; answers on the main thread with the caller's placement id:
// loadBanner -> onAdLoad (onError before init); getBanner of a loaded banner returns a labelled
// VungleBanner and answers onAdStart, onAdViewed (a tap on it -> onAdClick); otherwise it returns
// null and answers onError.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Banners {
    private static final Set<String> loaded = new HashSet<>();

    private Banners() {
    }

    public static void loadBanner(final String placementId, final AdConfig.AdSize adSize, final LoadAdCallback callback) {
        Vungle.MAIN.post(() -> {
            if (!Vungle.isInitialized()) {
                callback.onError(placementId, new VungleException("Vungle is not initialized"));
                return;
            }
            loaded.add(placementId + "/" + adSize);
            callback.onAdLoad(placementId);
        });
    }

    public static boolean canPlayAd(String placementId, AdConfig.AdSize adSize) {
        return loaded.contains(placementId + "/" + adSize);
    }

    public static VungleBanner getBanner(final String placementId, AdConfig.AdSize adSize, final PlayAdCallback callback) {
        if (!loaded.remove(placementId + "/" + adSize)) {
            Vungle.MAIN.post(() -> callback.onError(placementId, new VungleException("No banner loaded for " + placementId)));
            return null;
        }
        VungleBanner banner = new VungleBanner(Vungle.appContext, placementId, callback);
        Vungle.MAIN.post(() -> {
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
        });
        return banner;
    }
}
