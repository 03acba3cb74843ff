/*
 * Connects the mediation layer to the InMobi SDK for interstitial, rewarded and banner ads. onInit
 * must run before onStart: it reads the account id, keeps the ad types that have placements and
 * fails if either is missing, and onStart then starts the SDK with that id. performNetworkFetch
 * turns the network instance id into a numeric placement and hands a load task to the UI thread
 * executor. It returns a future that a listener completes later. After the ad is shown, the same
 * listener forwards display, click, reward and close events to the fetch's AdDisplay.
 */
package app.adapters.inmobi;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.banner.BannerWrapper;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.R;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import app.network.names.AdNetworkNames;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mediation adapter for the InMobi SDK: interstitial and rewarded through InMobiInterstitial, and
 * banners. Loads run on the UI thread as InterstitialLoadTask and BannerLoadTask.
 */
public class InMobiAdapter extends NetworkAdapter {

    /**
     * Filled by onInit with each capability that has at least one placement id, and reported as
     * the configured capabilities. It stays empty until onInit has run.
     */
    public final EnumSet<Constants.AdType> configuredAdTypes = EnumSet.noneOf(Constants.AdType.class);

    /** One interstitial per placement id, reused by later loads. */
    public final Map<Long, InMobiInterstitial> interstitials = new HashMap<>();

    /** Sent with every request, naming the mediator. */
    public final Map<String, String> extras = new HashMap<>();

    /**
     * Set in onInit and passed to InMobiSdk.init in onStart, so it is null until onInit runs.
     */
    public String accountId;

    /**
     * Static route to the context reference of a given adapter, for code that holds only the
     * adapter instance.
     */
    public static ContextReference contextReferenceOf(InMobiAdapter adapter) {
        return adapter.getContextReference();
    }

    @Override
    public boolean areCredentialsAvailable() {
        // Reads the same "account_id" key that onInit checks, so an empty value here means onInit
        // would throw.
        return !isConfigEmpty("account_id");
    }

    @Override
    public List<String> getActivities() {
        return Collections.emptyList();
    }

    @Override
    public EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        // The full set the adapter can serve. The subset actually configured is held in
        // configuredAdTypes.
        return EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER);
    }

    @Override
    public EnumSet<Constants.AdType> getConfiguredAdTypeCapabilities() {
        return configuredAdTypes;
    }

    @Override
    public List<String> getCredentialsInfo() {
        return Collections.singletonList("Account ID: " + getConfiguration().getValue("account_id"));
    }

    @Override
    public int getIconResource() {
        return R.drawable.fb_ic_network_inmobi;
    }

    @Override
    public int getInstanceNameResource() {
        return R.string.fb_ts_network_instance_placement_id;
    }

    @Override
    public String getMarketingVersion() {
        return InMobiSdk.getVersion();
    }

    @Override
    public Network getNetwork() {
        return Network.INMOBI;
    }

    @Override
    public List<String> getPermissions() {
        return Arrays.asList("android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET");
    }

    @Override
    public boolean isOnBoard() {
        // The SDK counts as present only when its InMobiSdk class can be found at run time.
        return Utils.classExists("com.inmobi.sdk.InMobiSdk");
    }

    @Override
    public void muteAdsOnStart(boolean mute) {
    }

    @Override
    public void onInit() throws ConfigurationError {
        accountId = getConfiguration().getValue("account_id");
        // A missing or empty account id fails init before any placement is looked at.
        if (TextUtils.isEmpty(accountId)) {
            throw new ConfigurationError("No Account ID for InMobi");
        }
        final AdNetworkNames placementIds = getConfiguration().getPlacementIds();
        // For example, with placements only for banners, configuredAdTypes ends as {BANNER}. With
        // no placements at all, the check below throws.
        for (Constants.AdType adType : getAllAdTypeCapabilities()) {
            if (placementIds.hasAny(adType)) {
                configuredAdTypes.add(adType);
            }
        }
        if (configuredAdTypes.isEmpty()) {
            throw new ConfigurationError("No placement for InMobi");
        }
        // Only reached when both checks pass, so a failed init leaves extras empty.
        extras.put("mediator", "fyber-3.7.0");
    }

    @Override
    public void onStart() {
        // Uses the application context and the accountId that onInit stored.
        InMobiSdk.init(getContextReference().getApp(), accountId);
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        final SettableFuture<DisplayableFetchResult> result = SettableFuture.create();
        final long placementId;
        try {
            // The instance id must parse as a decimal long. Input such as "abc", an empty string
            // or null throws NumberFormatException, and the fetch returns an already completed
            // CONFIGURATION_ERROR without starting a load.
            placementId = Long.parseLong(fetchOptions.getNetworkInstanceId());
        } catch (NumberFormatException e) {
            result.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "Invalid placement id")));
            return result;
        }
        // One AdDisplay per fetch is shared by the listener and the cached ad. Events the listener
        // sends therefore reach the same object that show returns.
        final AdDisplay adDisplay = AdDisplay.newBuilder().build();
        switch (fetchOptions.getAdType()) {
            case INTERSTITIAL:
            case REWARDED:
                // Interstitial and rewarded fetches share one load path. Only this flag differs,
                // and it decides whether reward callbacks are acted on.
                final boolean rewarded = fetchOptions.getAdType() == Constants.AdType.REWARDED;
                // The load runs later on the UI thread. The future returned below is still pending
                // and is completed by the listener.
                uiThreadExecutorService.execute(new InterstitialLoadTask(this, placementId,
                        new InterstitialListener(result, adDisplay, rewarded)));
                break;
            case BANNER:
                uiThreadExecutorService.execute(new BannerLoadTask(new BannerHolder(this, placementId, result, adDisplay), result));
                break;
            default:
                // Reached for any ad type other than the three handled above, completing the fetch
                // at once as a configuration error.
                result.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "Invalid ad type")));
                break;
        }
        return result;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setGdprConsent(int consent) {
    }

    /**
     * A REQUEST_INVALID status becomes CONFIGURATION_ERROR, and any other status code becomes
     * UNKNOWN. The SDK's message is kept in both cases.
     */
    static FetchFailure toFetchFailure(InMobiAdRequestStatus status) {
        return new FetchFailure(status.getStatusCode() == InMobiAdRequestStatus.StatusCode.REQUEST_INVALID
                ? RequestFailure.CONFIGURATION_ERROR : RequestFailure.UNKNOWN, status.getMessage());
    }

    /** A banner being loaded for a placement, with the fetch it answers and its display. */
    public static class BannerHolder {
        public final InMobiAdapter adapter;
        public final long placementId;
        public final SettableFuture<DisplayableFetchResult> fetchResult;
        public final AdDisplay adDisplay;
        /**
         * Neither banner nor layout is set by the constructor. Both start as null.
         */
        public InMobiBanner banner;
        public FrameLayout layout;

        public BannerHolder(InMobiAdapter adapter, long placementId, SettableFuture<DisplayableFetchResult> fetchResult, AdDisplay adDisplay) {
            this.adapter = adapter;
            this.placementId = placementId;
            this.fetchResult = fetchResult;
            this.adDisplay = adDisplay;
        }
    }

    /** An interstitial or rewarded ad that loaded; shown on the UI thread. */
    public class InterstitialCachedAd implements CachedAd {
        public final InMobiInterstitial interstitial;
        public final AdDisplay display;

        public InterstitialCachedAd(InMobiInterstitial interstitial, AdDisplay display) {
            this.interstitial = interstitial;
            this.display = display;
        }

        @Override
        public boolean isAvailable() {
            // Asks the SDK each time it is called, so the answer can change after the fetch has
            // completed.
            return interstitial.isReady();
        }

        @Override
        public AdDisplay show(MediationRequest mediationRequest) {
            // The SDK show call is posted to the UI thread and the display is returned at once.
            // Its outcome arrives through displayEventStream from InterstitialListener.
            uiThreadExecutorService.execute(interstitial::show);
            return display;
        }
    }

    /** Answers the fetch with the loaded interstitial, then carries its show to the display. */
    public class InterstitialListener extends InterstitialAdEventListener {
        public final SettableFuture<DisplayableFetchResult> future;
        public final AdDisplay display;
        public final boolean rewarded;

        public InterstitialListener(SettableFuture<DisplayableFetchResult> future, AdDisplay display, boolean rewarded) {
            this.future = future;
            this.display = display;
            this.rewarded = rewarded;
        }

        @Override
        public void onAdLoadSucceeded(InMobiInterstitial interstitial) {
            // Wraps the loaded interstitial with this fetch's display, so later show events from
            // the listener land on the display the cached ad returns.
            future.set(new DisplayableFetchResult(new InterstitialCachedAd(interstitial, display)));
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial interstitial, InMobiAdRequestStatus status) {
            future.set(new DisplayableFetchResult(toFetchFailure(status)));
        }

        @Override
        public void onAdDisplayed(InMobiInterstitial interstitial) {
            // A successful display is reported as SUCCESS, and a failed one in the method below as
            // NOT_READY.
            display.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial interstitial) {
            display.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }

        @Override
        public void onAdClicked(InMobiInterstitial interstitial, Map<Object, Object> params) {
            display.clickEventStream.sendEvent(true);
        }

        @Override
        public void onRewardsUnlocked(InMobiInterstitial interstitial, Map<Object, Object> rewards) {
            // For a plain interstitial any reward callback is ignored, so its rewardListener is
            // never set.
            if (rewarded) {
                display.rewardListener.set(true);
            }
        }

        @Override
        public void onAdDismissed(InMobiInterstitial interstitial) {
            // The reward is settled before the close, as the other adapters do.
            if (rewarded && !display.rewardListener.a_5.c()) {
                display.rewardListener.set(false);
            }
            // The close is signalled on every dismissal, after any reward result has been settled
            // above.
            display.closeListener.set(true);
        }
    }

    /** Answers the fetch with the banner in its container; a tap on it is the click. */
    public class BannerListener extends BannerAdEventListener {
        public final SettableFuture<DisplayableFetchResult> future;
        public final FrameLayout container;
        public final AdDisplay display;

        public BannerListener(SettableFuture<DisplayableFetchResult> future, FrameLayout container, AdDisplay display) {
            this.future = future;
            this.container = container;
            this.display = display;
        }

        @Override
        public void onAdLoadSucceeded(InMobiBanner banner) {
            // The cached ad wraps the container rather than the banner passed in, so showing it
            // hands over the container view.
            future.set(new DisplayableFetchResult(new BannerCachedAd(container, display)));
        }

        @Override
        public void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status) {
            future.set(new DisplayableFetchResult(toFetchFailure(status)));
        }

        @Override
        public void onAdClicked(InMobiBanner banner, Map<Object, Object> params) {
            display.clickEventStream.sendEvent(true);
        }
    }

    /** A loaded banner; showing it hands its container to the banner containers. */
    public static class BannerCachedAd implements CachedAd, BannerWrapper {
        public final FrameLayout container;
        public final AdDisplay display;

        public BannerCachedAd(FrameLayout container, AdDisplay display) {
            this.container = container;
            this.display = display;
        }

        @Override
        public boolean isAvailable() {
            // Once a banner has loaded it always reports as available. No SDK readiness check is
            // made.
            return true;
        }

        @Override
        public AdDisplay show(MediationRequest mediationRequest) {
            // The DisplayResult carries this wrapper, and through it the container returned by
            // getRealBannerView.
            display.displayEventStream.sendEvent(new DisplayResult(this));
            return display;
        }

        @Override
        public View getRealBannerView() {
            return container;
        }

        @Override
        public boolean isUsingFullWidth() {
            return false;
        }

        @Override
        public int getAdWidth() {
            // Width and height are the layout params of the container's first child. They are
            // whatever that view was given, including negative constants such as MATCH_PARENT if
            // those were set.
            return container.getChildAt(0).getLayoutParams().width;
        }

        @Override
        public int getAdHeight() {
            return container.getChildAt(0).getLayoutParams().height;
        }

        @Override
        public boolean destroyBanner(boolean cancelRefreshLoop) {
            // Clears every child of the container and reports success.
            container.removeAllViews();
            return true;
        }

        @Override
        public boolean canRefresh() {
            return true;
        }

        @Override
        public void setSizeChangeListener(OnSizeChangeListener listener) {
        }
    }
}
