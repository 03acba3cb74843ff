/*
 * Static helpers for the Tapjoy classes: one builds the parameter map AdMgr receives for each
 * reported operation, and one stops a fragment's helper timer. The ad format is inferred from the
 * placement's name rather than passed in.
 */
package com.mz.earn.ui.earn.plat.tapjoy;

import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;
import com.tapjoy.TJPlacement;

import java.util.HashMap;
import java.util.Map;

public class TapjoyHelper {

    /**
     * One operation report; adPlacement and adId come from the placement's name and GUID, and
     * adOperation is the caller's operation code.
     */
    public static Map<String, String> createParams(TJPlacement tjp, String operation) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("platName", AdPlatEnum.TAPJOY.getTitle());
        params.put("adFormat", getAdFormat(tjp));
        params.put("adPlacement", tjp.getName());
        params.put("adId", tjp.getGUID());
        params.put("adOperation", operation);
        return params;
    }

    // Stops the polling of whichever helper the fragment built, when the fragment goes away
    public static void cancel(TapjoyHelperVideo videoHelper, TapjoyHelperOfferwall offerwallHelper) {
        if (videoHelper != null) {
            videoHelper.cancel();
        } else {
            offerwallHelper.cancel();
        }
    }

    /**
     * Matches by substring: "interstitial_tapjoy" gives INTERSTITIAL and "rewarded_video_tapjoy"
     * gives REWARDED_VIDEO_CALLBACK. "offerwall_tapjoy", a null placement or a null name fall back
     * to OFFERWALL.
     */
    private static String getAdFormat(TJPlacement tjp) {
        if (tjp == null || tjp.getName() == null) {
            return AdFormatEnum.OFFERWALL.getTitle();
        } else if (tjp.getName().indexOf("interstitial") != -1) {
            return AdFormatEnum.INTERSTITIAL.getTitle();
        } else if (tjp.getName().indexOf("rewarded_video") != -1) {
            return AdFormatEnum.REWARDED_VIDEO_CALLBACK.getTitle();
        } else {
            return AdFormatEnum.OFFERWALL.getTitle();
        }
    }

}
