/*
 * Keeps one shared registry of network name sets per ad type, which callers fill directly and
 * query through namesFor and hasAny.
 */
package app.network.names;

import com.fyber.fairbid.internal.Constants;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AdNetworkNames {
    public static final AdNetworkNames instance = new AdNetworkNames();

    public Set<String> rewardedNames = new HashSet<>();

    public Set<String> interstitialNames = new HashSet<>();

    public Set<String> bannerNames = new HashSet<>();

    public Set<String> nativeNames = new HashSet<>();

    /**
     * Returns true as soon as one listed type maps to a non-empty set; called with no arguments it
     * returns false.
     */
    public boolean hasAny(Constants.AdType... adTypes) {
        for (Constants.AdType adType : adTypes) {
            if (!namesFor(adType).isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * nativeNames is never returned here; any unmatched ordinal gets an empty immutable set.
     */
    public final Set<String> namesFor(Constants.AdType adType) {
        // Ordinals 1, 2 and 3 are interstitial, rewarded and banner
        switch (adType.ordinal()) {
            case 2:
                return rewardedNames;
            case 1:
                return interstitialNames;
            case 3:
                return bannerNames;
            default:
                return Collections.emptySet();
        }
    }
}
