/*
 * Holds the per-network SDK identifiers as static final string literals. These are compile-time
 * constants that get copied into each class that reads them, so a changed value takes effect only
 * once those classes are recompiled. Unlike Constants, none of these values comes from
 * config.properties.
 */
package com.mz.earn;

/**
 * App ids, keys and placement ids of the ad and support SDKs. The values are placeholders: put the
 * ids issued by each network's console here.
 */
public class PLAT_KEY {
    /**
     * An app id and one rewarded-video placement id.
     */
    public static final String FYBER_APP_ID = "YOUR_FYBER_APP_ID";
    public static final String FYBER_PLANCEMENT_ID_REWARDEDVIDEO = "YOUR_FYBER_REWARDED_VIDEO_PLACEMENT_ID";

    /**
     * An app id and a key, then a placement and unit id pair for native ads and another pair for
     * rewarded video.
     */
    public static final String MINTEGRAL_APP_ID = "YOUR_MINTEGRAL_APP_ID";
    public static final String MINTEGRAL_APP_KEY = "YOUR_MINTEGRAL_APP_KEY";
    public static final String MINTEGRAL_NATIVE_PLANCEMENT_ID = "YOUR_MINTEGRAL_NATIVE_PLACEMENT_ID";
    public static final String MINTEGRAL_NATIVE_UNIT_ID = "YOUR_MINTEGRAL_NATIVE_UNIT_ID";
    public static final String MINTEGRAL_REWARDED_VIDEO_PLANCEMENT_ID = "YOUR_MINTEGRAL_REWARDED_VIDEO_PLACEMENT_ID";
    public static final String MINTEGRAL_REWARDED_VIDEO_UNIT_ID = "YOUR_MINTEGRAL_REWARDED_VIDEO_UNIT_ID";

    /**
     * Ad unit ids, one per format.
     */
    public static final String MOPUB_NAVITE = "YOUR_MOPUB_NATIVE_AD_UNIT_ID";
    public static final String MOPUB_REWARDED_VIDEO = "YOUR_MOPUB_REWARDED_VIDEO_AD_UNIT_ID";

    public static final String TAPRESEARCH_API_TOKEN = "YOUR_TAPRESEARCH_API_TOKEN";
    public static final String TAPRESEARCH_PLACEMENT_ID = "YOUR_TAPRESEARCH_PLACEMENT_ID";

    public static final String THEOREMREACH_APP_KEY = "YOUR_THEOREMREACH_APP_KEY";

    /**
     * One app id, then a placement id for each format: banner, interstitial and rewarded video.
     */
    public static final String VUNGLE_APP_ID = "YOUR_VUNGLE_APP_ID";
    public static final String VUNGLE_BANNER = "YOUR_VUNGLE_BANNER_PLACEMENT_ID";
    public static final String VUNGLE_INTERSTITIAL = "YOUR_VUNGLE_INTERSTITIAL_PLACEMENT_ID";
    public static final String VUNGLE_REWARDED_VIDEO = "YOUR_VUNGLE_REWARDED_VIDEO_PLACEMENT_ID";

    /**
     * Three values for this SDK: app id, key and domain.
     */
    public static final String FRESHCHAT_APP_ID = "YOUR_FRESHCHAT_APP_ID";
    public static final String FRESHCHAT_APP_KEY = "YOUR_FRESHCHAT_APP_KEY";
    public static final String FRESHCHAT_DOMAIN = "YOUR_FRESHCHAT_DOMAIN";
}
