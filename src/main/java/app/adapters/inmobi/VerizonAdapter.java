/*
 * Connects the Verizon ads SDK to the mediation framework for banner, interstitial and rewarded
 * ads. onInit reads the site id and placement ids to decide which ad types are configured, and
 * picks a banner size. onStart initializes the SDK and builds request metadata;
 * performNetworkFetch refuses to load until that start succeeded. Each fetch creates one AdDisplay
 * shared by three objects: a cached-ad wrapper, a load listener that completes the returned
 * future, and an event listener that forwards shows, clicks, rewards, closes and errors into the
 * display's streams.
 */
package app.adapters.inmobi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.banner.BannerWrapper;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.R;
import com.verizon.ads.ActivityStateManager;
import com.verizon.ads.Configuration;
import com.verizon.ads.ErrorInfo;
import com.verizon.ads.RequestMetadata;
import com.verizon.ads.VASAds;
import com.verizon.ads.edition.StandardEdition;
import com.verizon.ads.inlineplacement.AdSize;
import com.verizon.ads.inlineplacement.InlineAdFactory;
import com.verizon.ads.inlineplacement.InlineAdView;
import com.verizon.ads.interstitialplacement.InterstitialAd;
import com.verizon.ads.interstitialplacement.InterstitialAdFactory;

import app.core.errors.AdapterInfo;
import app.network.names.AdNetworkNames;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class VerizonAdapter extends NetworkAdapter {

    /**
     * Read from the "site_id" config entry in onInit and passed to the SDK in onStart, so onInit
     * must run first.
     */
    public String siteId;
    /**
     * Built only when SDK initialization succeeds and attached to every interstitial and inline
     * factory created by performNetworkFetch.
     */
    public RequestMetadata requestMetadata;
    /**
     * Holds exactly one size, chosen in onInit from the device type; it is passed to every inline
     * banner request.
     */
    public List<AdSize> adSizes;

    /**
     * Starts empty and is filled in onInit with each ad type that has at least one placement id;
     * onInit throws if it stays empty.
     */
    public final EnumSet<Constants.AdType> configuredAdTypes = EnumSet.noneOf(Constants.AdType.class);
    /**
     * Result of StandardEdition.initialize in onStart; while false, every fetch fails at once with
     * BAD_CREDENTIALS.
     */
    public boolean sdkInitialized = false;

    @Override
    public boolean areCredentialsAvailable() {
        // Credentials count as available unless the "site_id" config entry is reported empty.
        return !isConfigEmpty("site_id");
    }

    @Override
    public List<String> getActivities() {
        return Arrays.asList(
                "com.verizon.ads.interstitialvastadapter.VASTActivity",
                "com.verizon.ads.webview.MRAIDExpandedActivity",
                "com.verizon.ads.interstitialwebadapter.WebViewActivity");
    }

    @Override
    public EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        return EnumSet.of(
                Constants.AdType.BANNER,
                Constants.AdType.REWARDED,
                Constants.AdType.INTERSTITIAL);
    }

    @Override
    public EnumSet<Constants.AdType> getConfiguredAdTypeCapabilities() {
        return configuredAdTypes;
    }

    @Override
    public List<String> getCredentialsInfo() {
        return Collections.singletonList("Site ID: " + getConfiguration().getValue("site_id"));
    }

    @Override
    public int getIconResource() {
        return R.drawable.fb_ic_network_verizon;
    }

    @Override
    public int getInstanceNameResource() {
        return R.string.fb_ts_network_instance_placement_id;
    }

    @Override
    public String getMarketingVersion() {
        // Both values are read from the SDK's runtime configuration and may be null or empty.
        final String version = Configuration.getString("com.verizon.ads", "editionVersion", null);
        final String edition = Configuration.getString("com.verizon.ads", "editionName", null);

        // With both present the result joins edition and version with a dash; for example, edition
        // "Standard" and version "1.0" give "Standard-1.0".
        if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(edition)) {
            return edition + '-' + version;
        }

        // Fallback when either value is missing: the edition BuildConfig VERSION_NAME, or "N/A" if
        // that cannot be read.
        return Utils.getValueWithoutInlining("com.verizon.ads.edition.BuildConfig", "VERSION_NAME", "N/A");
    }

    @Override
    public Network getNetwork() {
        return Network.VERIZON;
    }

    @Override
    public List<String> getPermissions() {
        return Arrays.asList(
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.INTERNET");
    }

    @Override
    public boolean isOnBoard() {
        // The network counts as on board only when the SDK's StandardEdition class is on the
        // classpath.
        return Utils.classExists("com.verizon.ads.edition.StandardEdition");
    }

    @Override
    public void onInit() throws ConfigurationError {
        // Without an application context neither initialization nor ad loading can proceed, so
        // init aborts with a ConfigurationError.
        final Context context = getContextReference().getApp();
        if (context == null) {
            throw new ConfigurationError("There is no application context, something went wrong. Verizon will not be enabled for this session");
        }
        siteId = getConfiguration().getValue("site_id");
        if (TextUtils.isEmpty(siteId)) {
            throw new ConfigurationError("No Site ID for Verizon");
        }

        // Each ad type is enabled only when the placement ids contain one for that type; a type
        // without placements is never offered.
        final AdNetworkNames placementIds = getConfiguration().getPlacementIds();

        if (placementIds.hasAny(Constants.AdType.INTERSTITIAL)) {
            configuredAdTypes.add(Constants.AdType.INTERSTITIAL);
        }

        if (placementIds.hasAny(Constants.AdType.REWARDED)) {
            configuredAdTypes.add(Constants.AdType.REWARDED);
        }

        if (placementIds.hasAny(Constants.AdType.BANNER)) {
            configuredAdTypes.add(Constants.AdType.BANNER);
        }

        if (configuredAdTypes.isEmpty()) {
            throw new ConfigurationError("No placement for Verizon");
        }

        // SDK debug logging follows the framework logger's enabled state.
        if (Logger.isEnabled()) {
            VASAds.setLogLevel(Log.DEBUG);
        }

        // Tablets get a 728x90 size and other devices 320x50. These are dp values, which
        // setAdResolution later converts to pixels.
        adSizes = Utils.isTablet(context) ? Collections.singletonList(new AdSize(728, 90)) : Collections.singletonList(new AdSize(320, 50));
    }

    @Override
    public void onStart() {
        // Uses the siteId stored by onInit; the app context is cast to Application for the SDK
        // call.
        sdkInitialized = StandardEdition.initialize((Application) getContextReference().getApp(), siteId);

        if (sdkInitialized) {
            final ActivityStateManager activityStateManager = VASAds.getActivityStateManager();
            final Activity currentActivity = getContextReference().getForegroundActivity();

            // Reports the current foreground activity as RESUMED to the SDK's activity state
            // manager; this is skipped if either is missing.
            if (activityStateManager != null && currentActivity != null) {
                activityStateManager.setState(currentActivity, ActivityStateManager.ActivityState.RESUMED);
            }

            requestMetadata = new RequestMetadata.Builder()
                    .setMediator("fyber-3.7.0")
                    .build();
        }
    }

    @Override
    public void setGdprConsent(int consent) {

    }

    @Override
    public void muteAdsOnStart(boolean muted) {
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        // Returned at once and completed later by a load listener, or set immediately on the
        // failure paths below.
        final SettableFuture<DisplayableFetchResult> result = SettableFuture.create();

        if (!sdkInitialized) {
            result.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.BAD_CREDENTIALS, "SDK was not initialized with given siteId")));
            return result;
        }

        final Constants.AdType adType = fetchOptions.getAdType();
        final String placementId = fetchOptions.getNetworkInstanceId();
        // Rewarded requests share the interstitial path; this flag only changes how
        // InterstitialEventListener handles rewards.
        final boolean isRewarded = adType == Constants.AdType.REWARDED;


        // A single AdDisplay per fetch; the cached ad returns it from show and the listeners push
        // events into it.
        final AdDisplay adDisplay = AdDisplay.newBuilder().build();

        switch (adType) {
            case INTERSTITIAL:
            case REWARDED:
                // Created before loading so that InterstitialLoadListener can store the loaded
                // InterstitialAd in it before completing the future.
                final InterstitialCachedAd interstitialCachedAd = new InterstitialCachedAd(uiThreadExecutorService, getContextReference(), adDisplay);

                final InterstitialAdFactory interstitialAdFactory = new InterstitialAdFactory(
                        getContextReference().getForegroundActivity(),
                        placementId,
                        new InterstitialLoadListener(result, interstitialCachedAd));
                interstitialAdFactory.setRequestMetaData(requestMetadata);
                // The listener given to load receives the ad's later show, click, reward, close
                // and error events.
                interstitialAdFactory.load(new InterstitialEventListener(adDisplay, isRewarded));
                break;
            case BANNER:
                // The banner wrapper is filled by InlineLoadListener.onLoaded, and
                // InlineEventListener toggles its refreshable flag.
                final InlineBannerAd bannerAd = new InlineBannerAd(adDisplay);
                final InlineAdFactory inlineAdFactory = new InlineAdFactory(
                        getContextReference().getForegroundActivity(),
                        placementId,
                        adSizes,
                        new InlineLoadListener(result, bannerAd));
                inlineAdFactory.setRequestMetaData(requestMetadata);
                inlineAdFactory.load(new InlineEventListener(bannerAd));
                break;
            default:
                // Only BANNER, INTERSTITIAL and REWARDED are handled; any other type completes the
                // future with CONFIGURATION_ERROR.
                result.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "Invalid ad type")));
                break;
        }

        return result;
    }

    @Override
    public boolean onBackPressed() {
        // no-op
        return false;
    }

    /**
     * Holds the loaded interstitial. The interstitialAd field is set by
     * InterstitialLoadListener.onLoaded before the future hands this object out, and show relies
     * on that.
     */
    public final static class InterstitialCachedAd implements CachedAd {

        public final Executor executor;
        public final ContextReference contextReference;
        public final AdDisplay display;

        public InterstitialAd interstitialAd;

        public InterstitialCachedAd(Executor executor, ContextReference contextReference, AdDisplay adDisplay) {
            this.executor = executor;
            this.contextReference = contextReference;
            this.display = adDisplay;
        }

        @Override
        public boolean isAvailable() {
            // Reports availability unconditionally, without asking the SDK.
            return true;
        }

        @Override
        public AdDisplay show(MediationRequest mediationRequest) {
            // The ad is shown on the executor with the foreground activity. Without one, NOT_READY
            // is sent at once. The display is returned in both cases; SUCCESS arrives later
            // through InterstitialEventListener.onShown.
            final Activity activity = contextReference.getForegroundActivity();

            if (activity != null) {
                executor.execute(() -> showAd(activity));
            } else {
                display.displayEventStream.sendEvent(DisplayResult.NOT_READY);
            }

            return display;
        }

        private void showAd(Activity activity) {
            interstitialAd.show(activity);
        }
    }

    /**
     * Wraps a loaded InlineAdView as both a banner view and a cached ad; all of its state is
     * filled by setAdResolution.
     */
    public static class InlineBannerAd implements BannerWrapper, CachedAd {
        public final AdDisplay display;
        /**
         * Starts true; InlineEventListener sets it false while the ad is expanded and true again
         * when it collapses.
         */
        public final AtomicBoolean refreshable = new AtomicBoolean(true);

        public InlineAdView adView;
        public int adWidth;
        public int adHeight;

        public InlineBannerAd(AdDisplay adDisplay) {
            display = adDisplay;
        }

        // Stores the loaded view and its size converted from dp to pixels
        void setAdResolution(InlineAdView inlineAdView) {
            // Called from InlineLoadListener.onLoaded before the future is completed, so the
            // width, height and view getters return loaded values.
            final Context context = inlineAdView.getContext();
            final AdSize adSize = inlineAdView.getAdSize();
            adWidth = Utils.dpToPx(context, adSize.getWidth());
            adHeight = Utils.dpToPx(context, adSize.getHeight());
            adView = inlineAdView;
        }

        @Override
        public AdDisplay show(MediationRequest mediationRequest) {
            // Returns the display without further work, because the banner's success result was
            // already sent when the ad loaded.
            return display;
        }

        @Override
        public boolean isAvailable() {
            return true;
        }

        @Override
        public boolean canRefresh() {
            return refreshable.get();
        }

        @Override
        public View getRealBannerView() {
            return adView;
        }

        @Override
        public int getAdWidth() {
            return adWidth;
        }

        @Override
        public int getAdHeight() {
            return adHeight;
        }

        @Override
        public boolean isUsingFullWidth() {
            return false;
        }

        @Override
        public void setSizeChangeListener(OnSizeChangeListener onSizeChangeListener) {
            // no-op
        }

        @Override
        public boolean destroyBanner(boolean cancelRefreshLoop) {
            // Destroys the view whatever cancelRefreshLoop says and always reports success.
            adView.destroy();
            return true;
        }
    }

    /**
     * Completes a fetch future for interstitial and rewarded loads, either with the cached ad or
     * with a failure.
     */
    public static final class InterstitialLoadListener implements InterstitialAdFactory.InterstitialAdFactoryListener {
        public final SettableFuture<DisplayableFetchResult> future;
        public final InterstitialCachedAd cachedAd;

        public InterstitialLoadListener(SettableFuture<DisplayableFetchResult> future, InterstitialCachedAd cachedAd) {
            this.future = future;
            this.cachedAd = cachedAd;
        }

        @Override
        public void onLoaded(InterstitialAdFactory adFactory, InterstitialAd interstitialAd) {
            // The ad is stored before the future is set, so whoever receives the cached ad can
            // show it.
            cachedAd.interstitialAd = interstitialAd;
            future.set(new DisplayableFetchResult(cachedAd));
        }

        @Override
        public void onError(InterstitialAdFactory adFactory, ErrorInfo errorInfo) {
            Logger.debug("[Verizon] onError: " + errorInfo.getErrorCode() + ": " + errorInfo.getDescription());

            // The SDK error is translated into a FetchFailure by AdapterInfo, and that failure is
            // the fetch result.
            final FetchFailure failure = AdapterInfo.fromErrorInfo(errorInfo);
            future.set(new DisplayableFetchResult(failure));
        }
    }

    /**
     * Completes the banner fetch future and also reports the outcome on the shared display stream.
     */
    public static class InlineLoadListener implements InlineAdFactory.InlineAdFactoryListener {
        public final SettableFuture<DisplayableFetchResult> future;
        public final InlineBannerAd banner;
        public final AdDisplay display;

        public InlineLoadListener(SettableFuture<DisplayableFetchResult> future, InlineBannerAd bannerAd) {
            this.future = future;
            this.display = bannerAd.display;
            this.banner = bannerAd;
        }

        @Override
        public void onLoaded(InlineAdFactory inlineAdFactory, InlineAdView inlineAdView) {
            // Sizes and view are stored before the future completes, so the consumer sees the
            // final dimensions.
            banner.setAdResolution(inlineAdView);

            this.future.set(new DisplayableFetchResult(this.banner));
            // The banner's success result is emitted as soon as the ad loads, not when show is
            // called.
            this.display.displayEventStream.sendEvent(new DisplayResult(this.banner));
        }

        @Override
        public void onError(InlineAdFactory inlineAdFactory, ErrorInfo errorInfo) {
            final FetchFailure failure = AdapterInfo.fromErrorInfo(errorInfo);
            future.set(new DisplayableFetchResult(failure));

            // The same failure is also sent on the display stream as a REQUEST_ERROR, built from
            // failure.b and failure.a.
            final DisplayResult.Error error = new DisplayResult.Error(DisplayResult.ErrorType.REQUEST_ERROR, failure.b, failure.a);
            final DisplayResult displayResult = new DisplayResult(error);

            display.displayEventStream.sendEvent(displayResult);
        }
    }

    /**
     * Forwards banner clicks and errors to the shared AdDisplay streams, and tracks expand and
     * collapse in the banner's refreshable flag.
     */
    public static class InlineEventListener implements com.verizon.ads.inlineplacement.InlineAdView.InlineAdListener {

        public final InlineBannerAd banner;
        public final EventStream<Boolean> clickStream;
        public final EventStream<DisplayResult> displayStream;

        public InlineEventListener(InlineBannerAd bannerAd) {
            this.banner = bannerAd;
            this.clickStream = bannerAd.display.clickEventStream;
            this.displayStream = bannerAd.display.displayEventStream;
        }

        @Override
        public void onClicked(InlineAdView inlineAdView) {
            clickStream.sendEvent(true);
        }

        @Override
        public void onEvent(InlineAdView inlineAdView, String source, String eventId, Map<String, Object> arguments) {
            // no-op
        }

        @Override
        public void onAdRefreshed(InlineAdView inlineAdView) {
            // no-op
        }

        @Override
        public void onResized(InlineAdView inlineAdView) {
            // no-op
        }

        @Override
        public void onExpanded(InlineAdView inlineAdView) {
            // still not refreshable view
            banner.refreshable.set(false);
        }

        @Override
        public void onCollapsed(InlineAdView inlineAdView) {
            // refreshable view
            banner.refreshable.set(true);
        }

        @Override
        public void onAdLeftApplication(InlineAdView inlineAdView) {
            // no-op
        }

        @Override
        public void onError(InlineAdView inlineAdView, ErrorInfo errorInfo) {
            // SDK error code 8 is reported as TIMEOUT; every other code is reported as NOT_READY.
            final DisplayResult result = 8 == errorInfo.getErrorCode() ? DisplayResult.TIMEOUT : DisplayResult.NOT_READY;

            displayStream.sendEvent(result);
        }
    }

    /**
     * Turns interstitial lifecycle callbacks into display, click, reward and close results on the
     * shared AdDisplay.
     */
    public static class InterstitialEventListener implements InterstitialAd.InterstitialAdListener {

        public final boolean rewardEnabled;
        public final AdDisplay display;

        public InterstitialEventListener(AdDisplay display, boolean rewardEnabled) {
            this.display = display;
            this.rewardEnabled = rewardEnabled;
        }

        @Override
        public void onEvent(InterstitialAd interstitialAd, String source, String eventId, Map<String, Object> arguments) {
            // Non-rewarded interstitials ignore all SDK events.
            if (!rewardEnabled) {
                return;
            }
            // An "onVideoComplete" event grants the reward, unless display.rewardListener.a_5.c()
            // is already true.
            if ("onVideoComplete".equals(eventId) && !display.rewardListener.a_5.c()) {
                display.rewardListener.set(true);
            }
        }

        @Override
        public void onShown(InterstitialAd interstitialAd) {
            display.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        }

        @Override
        public void onClicked(InterstitialAd interstitialAd) {
            display.clickEventStream.sendEvent(true);
        }

        @Override
        public void onError(InterstitialAd interstitialAd, ErrorInfo errorInfo) {
            final DisplayResult result = 8 == errorInfo.getErrorCode() ? DisplayResult.TIMEOUT : DisplayResult.NOT_READY;

            display.displayEventStream.sendEvent(result);
        }

        @Override
        public void onAdLeftApplication(InterstitialAd interstitialAd) {
            // no-op
        }

        @Override
        public void onClosed(InterstitialAd interstitialAd) {
            // For a rewarded ad that is closed while display.rewardListener.a_5.c() is still
            // false, the reward is set to false before the close is signalled.
            if (rewardEnabled && !display.rewardListener.a_5.c()) {
                display.rewardListener.set(false);
            }

            display.closeListener.set(true);
            // The ad is destroyed after the close is reported.
            interstitialAd.destroy();
        }
    }
}
