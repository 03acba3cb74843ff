/*
 * Maps a platform and format pair to a new fragment through nested switches. It also gets the
 * detail screen for a list row by building that fragment and asking it. Every call creates a fresh
 * instance. A pair without a match leaves its case through a break and ends at the final null.
 */
package com.mz.earn.ui.earn.plat;

import androidx.fragment.app.Fragment;

import com.mz.earn.ui.earn.AdDescriptionActivity;
import com.mz.earn.ui.earn.plat.activities.FragHDCheckIn;
import com.mz.earn.ui.earn.plat.activities.FragHDInvite;
import com.mz.earn.ui.earn.plat.amazon.FragAmazonBanner;
import com.mz.earn.ui.earn.plat.amazon.FragAmazonInterstitial;
import com.mz.earn.ui.earn.plat.audience.FragAudienceBanner;
import com.mz.earn.ui.earn.plat.audience.FragAudienceInterstitial;
import com.mz.earn.ui.earn.plat.audience.FragAudienceNative;
import com.mz.earn.ui.earn.plat.audience.FragAudienceRewardVideo;
import com.mz.earn.ui.earn.plat.fyber.FragFyberBanner;
import com.mz.earn.ui.earn.plat.fyber.FragFyberInterstitial;
import com.mz.earn.ui.earn.plat.fyber.FragFyberMedium;
import com.mz.earn.ui.earn.plat.fyber.FragFyberOfferwall;
import com.mz.earn.ui.earn.plat.fyber.FragFyberRewardedVideo;
import com.mz.earn.ui.earn.plat.ironsrc.FragIronSrcBanner;
import com.mz.earn.ui.earn.plat.ironsrc.FragIronSrcInterstitial;
import com.mz.earn.ui.earn.plat.ironsrc.FragIronSrcOfferwall;
import com.mz.earn.ui.earn.plat.ironsrc.FragIronSrcRewardedVideo;
import com.mz.earn.ui.earn.plat.mintegral.FragMintegralBanner;
import com.mz.earn.ui.earn.plat.mintegral.FragMintegralInterstitial;
import com.mz.earn.ui.earn.plat.mintegral.FragMintegralNativeAdvanced;
import com.mz.earn.ui.earn.plat.mintegral.FragMintegralNativeList;
import com.mz.earn.ui.earn.plat.mintegral.FragMintegralRewardVideo;
import com.mz.earn.ui.earn.plat.mopub.FragMopubBanner;
import com.mz.earn.ui.earn.plat.mopub.FragMopubInterstitial;
import com.mz.earn.ui.earn.plat.mopub.FragMopubMediumRectangle;
import com.mz.earn.ui.earn.plat.mopub.FragMopubRewardVideo;
import com.mz.earn.ui.earn.plat.pollfish.FragPollfishOfferwall;
import com.mz.earn.ui.earn.plat.pollfish.FragPollfishSurvey;
import com.mz.earn.ui.earn.plat.tapjoy.FragTapjoyInterstitial;
import com.mz.earn.ui.earn.plat.tapjoy.FragTapjoyOfferwall;
import com.mz.earn.ui.earn.plat.tapjoy.FragTapjoyRewardedVideo;
import com.mz.earn.ui.earn.plat.tapjoy.TapjoyLoadRewardedVideo;
import com.mz.earn.ui.earn.plat.tapresearch.FragTapresearch;
import com.mz.earn.ui.earn.plat.theoremreach.FragTheoremreach;
import com.mz.earn.ui.earn.plat.unityads.FragUnityAdsBanner;
import com.mz.earn.ui.earn.plat.unityads.FragUnityAdsInterstitial;
import com.mz.earn.ui.earn.plat.unityads.FragUnityAdsRewardVideo;
import com.mz.earn.ui.earn.plat.vungle.FragVungleBanner;
import com.mz.earn.ui.earn.plat.vungle.FragVungleInterstitial;
import com.mz.earn.ui.earn.plat.vungle.FragVungleRewardVideo;

/**
 * Picks the fragment for a platform and format. List rows ask for REWARDED_VIDEO; a network that
 * has only a REWARDED_VIDEO_CALLBACK fragment answers both with it.
 */
public class AdUtil {

    /**
     * Returns null for a pair no fragment exists for (ADMOB, ADCOLONY, AMAZON rewarded video, and
     * any format a network lacks).
     */
    public static Fragment getFragment(AdPlatEnum adPlat, AdFormatEnum adFormat) {
        // A switch on an enum throws NullPointerException for a null adPlat. The inner switches do
        // the same for a null adFormat, but the TAPRESEARCH, THEOREMREACH and system-activity
        // cases compare with ==, so there a null format just returns null.
        switch (adPlat) {
            case AMAZON:
                // Amazon has no rewarded-video case, so REWARDED_VIDEO and REWARDED_VIDEO_CALLBACK
                // reach the break below and end as null.
                switch (adFormat) {
                    case BANNER:
                        return new FragAmazonBanner();
                    case INTERSTITIAL:
                        return new FragAmazonInterstitial();
                }
                // Each break leaves the outer switch. Without it an unmatched Amazon format would
                // fall through into the AUDIENCE case, so (AMAZON, NATIVE) would return a
                // FragAudienceNative.
                break;
            case AUDIENCE:
                switch (adFormat) {
                    case BANNER:
                        return new FragAudienceBanner();
                    case INTERSTITIAL:
                        return new FragAudienceInterstitial();
                    case NATIVE:
                        return new FragAudienceNative();
                    // Both rewarded formats get the same fragment class, so a list row and a
                    // callback request for Audience open the same kind of ad.
                    case REWARDED_VIDEO:
                    case REWARDED_VIDEO_CALLBACK:
                        return new FragAudienceRewardVideo();
                }
                break;
            case FYBER:
                switch (adFormat) {
                    case BANNER:
                        return new FragFyberBanner();
                    case INTERSTITIAL:
                        return new FragFyberInterstitial();
                    // Unlike Audience, Fyber splits the two rewarded formats: REWARDED_VIDEO gets
                    // FragFyberMedium and REWARDED_VIDEO_CALLBACK gets FragFyberRewardedVideo.
                    case REWARDED_VIDEO:
                        return new FragFyberMedium();
                    case REWARDED_VIDEO_CALLBACK:
                        return new FragFyberRewardedVideo();
                    case OFFERWALL:
                        return new FragFyberOfferwall();
                }
                break;
            case IRONSOURCE:
                switch (adFormat) {
                    case BANNER:
                        return new FragIronSrcBanner();
                    case INTERSTITIAL:
                        return new FragIronSrcInterstitial();
                    case OFFERWALL:
                        return new FragIronSrcOfferwall();
                    // IronSource has no REWARDED_VIDEO_CALLBACK case, so that pair returns null.
                    case REWARDED_VIDEO:
                        return new FragIronSrcRewardedVideo();
                }
                break;
            case MINTEGRAL:
                switch (adFormat) {
                    case BANNER:
                        return new FragMintegralBanner();
                    case INTERSTITIAL:
                        return new FragMintegralInterstitial();
                    case NATIVE:
                        return new FragMintegralNativeAdvanced();
                    // Mintegral's OFFERWALL format is served by FragMintegralNativeList.
                    case OFFERWALL:
                        return new FragMintegralNativeList();
                    case REWARDED_VIDEO:
                    case REWARDED_VIDEO_CALLBACK:
                        return new FragMintegralRewardVideo();
                }
                break;
            case MOPUB:
                switch (adFormat) {
                    case BANNER:
                        return new FragMopubBanner();
                    case INTERSTITIAL:
                        return new FragMopubInterstitial();
                    case NATIVE:
                        // MoPub's NATIVE format is served by FragMopubMediumRectangle.
                        return new FragMopubMediumRectangle();
                    case REWARDED_VIDEO:
                    case REWARDED_VIDEO_CALLBACK:
                        return new FragMopubRewardVideo();
                }
                break;
            case POLLFISH:
                switch (adFormat) {
                    // Pollfish maps SURVEY to FragPollfishOfferwall and REWARDED_VIDEO to
                    // FragPollfishSurvey; change this by the formats, not by the class names.
                    case SURVEY:
                        return new FragPollfishOfferwall();
                    case REWARDED_VIDEO:
                        return new FragPollfishSurvey();
                }
                break;
            case TAPJOY:
                switch (adFormat) {
                    case INTERSTITIAL:
                        return new FragTapjoyInterstitial();
                    case OFFERWALL:
                        return new FragTapjoyOfferwall();
                    case REWARDED_VIDEO:
                        // Tapjoy splits its rewarded formats: REWARDED_VIDEO gets
                        // TapjoyLoadRewardedVideo and REWARDED_VIDEO_CALLBACK gets
                        // FragTapjoyRewardedVideo.
                        return new TapjoyLoadRewardedVideo();
                    case REWARDED_VIDEO_CALLBACK:
                        return new FragTapjoyRewardedVideo();
                }
                break;
            case TAPRESEARCH:
                // Single-format platforms test with an if, so any other format, null included,
                // breaks out to null.
                if (adFormat == AdFormatEnum.SURVEY) {
                    return new FragTapresearch();
                }
                break;
            case THEOREMREACH:
                if (adFormat == AdFormatEnum.SURVEY) {
                    return new FragTheoremreach();
                }
                break;
            case UNITYADS:
                switch (adFormat) {
                    case BANNER:
                        return new FragUnityAdsBanner();
                    case INTERSTITIAL:
                        return new FragUnityAdsInterstitial();
                    // UnityAds has no REWARDED_VIDEO_CALLBACK case, so that pair returns null.
                    case REWARDED_VIDEO:
                        return new FragUnityAdsRewardVideo();
                }
                break;
            case VUNGLE:
                switch (adFormat) {
                    case BANNER:
                        return new FragVungleBanner();
                    case INTERSTITIAL:
                        return new FragVungleInterstitial();
                    case REWARDED_VIDEO:
                    case REWARDED_VIDEO_CALLBACK:
                        return new FragVungleRewardVideo();
                }
                break;
            // The system activities answer only the ACTIVITY format; any ad format for them
            // returns null.
            case SYS_ACT_CHECKIN:
                if (adFormat == AdFormatEnum.ACTIVITY) {
                    return new FragHDCheckIn();
                }
                break;
            case SYS_ACT_INVITE:
                if (adFormat == AdFormatEnum.ACTIVITY) {
                    return new FragHDInvite();
                }
                break;
        }
        // Also reached for ADMOB and ADCOLONY, which have no case at all, whatever the format.
        return null;
    }

    /**
     * The screen a list row opens: the fragment's getShowDetailActivity (AdDescriptionActivity by
     * default, AdDetailActivity for AdLoadFragments, MTGRewardVideoList for Mintegral rewarded
     * video). With no fragment for the pair it is AdDescriptionActivity.
     */
    public static Class getRVListActivity(AdPlatEnum adPlat, AdFormatEnum adFormat) {
        // A whole fragment is built on each call just to read its detail screen, and it is then
        // dropped.
        Fragment fragment = getFragment(adPlat, adFormat);
        // instanceof is false for null and for any fragment that is not an AdBaseFragment. For
        // example, (IRONSOURCE, REWARDED_VIDEO_CALLBACK) gives null and so AdDescriptionActivity.
        if (fragment instanceof AdBaseFragment) {
            return ((AdBaseFragment) fragment).getShowDetailActivity();
        }
        return AdDescriptionActivity.class;
    }
}
