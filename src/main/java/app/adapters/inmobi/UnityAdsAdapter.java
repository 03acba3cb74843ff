/*
 * Connects the Unity Ads SDK to the mediation framework's adapter for interstitial, rewarded and
 * banner ads. onInit checks the game id and records which ad types have placements, and onStart
 * initializes the SDK with the foreground activity and registers the one UnityAdsListener.
 * performNetworkFetch reads placementStates, which only that listener writes, and either resolves
 * its future at once or parks it in fetchFutures or bannerFutures until the listener sees a state
 * other than WAITING. Full-screen ads are UnityCachedAd entries keyed by placement id, whose
 * AdDisplay the listener feeds with start, click, reward and close events. Banners are built on
 * the UI thread, and UnityBannerListener completes their futures.
 */
package app.adapters.inmobi;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.banner.BannerWrapper;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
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
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.ads.metadata.MediationMetaData;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import app.network.names.AdNetworkNames;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnityAdsAdapter extends NetworkAdapter {

    /**
     * Full-screen ads keyed by placement id. An entry is added when a fetch sees READY or WAITING
     * and removed on finish, no fill or unavailability; a second fetch for the same placement
     * replaces the earlier entry, so listener events reach only the newest ad.
     */
    public final Map<String, UnityCachedAd> cachedAds = new HashMap<>();
    /**
     * Last state reported for each placement. Only UnityAdsListener writes it, and the
     * synchronized wrapper puts those callback writes and the reads in getPlacementState under one
     * lock.
     */
    public final Map<String, UnityAds.PlacementState> placementStates = Collections.synchronizedMap(new HashMap<>());
    /**
     * Pending full-screen fetches for placements that were WAITING, removed and completed by the
     * listener on the next non-WAITING state. It holds one future per placement, so a later put
     * replaces the earlier one.
     */
    public final Map<String, SettableFuture<DisplayableFetchResult>> fetchFutures = new HashMap<>();
    /**
     * Pending banner fetches for WAITING placements; on READY the listener starts a banner load
     * with the future instead of completing it directly.
     */
    public final Map<String, SettableFuture<DisplayableFetchResult>> bannerFutures = new HashMap<>();
    /**
     * Filled by onInit with each type that has at least one placement id; it stays empty before
     * onInit runs.
     */
    public final EnumSet<Constants.AdType> configuredAdTypes = EnumSet.noneOf(Constants.AdType.class);

    /**
     * Static accessor that lets the inner UnityCachedAd reach the adapter's context reference
     * through UnityAdsAdapter.this.
     */
    public static ContextReference contextOf(UnityAdsAdapter adapter) {
        return adapter.getContextReference();
    }

    @Override
    public boolean areCredentialsAvailable() {
        // True when the game_id configuration value is non-empty, which is the same key onInit
        // requires.
        return !isConfigEmpty("game_id");
    }

    @Override
    public List<String> getActivities() {
        return Collections.singletonList("com.unity3d.services.ads.adunit.AdUnitActivity");
    }

    @Override
    public EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        return EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER);
    }

    @Override
    public EnumSet<Constants.AdType> getConfiguredAdTypeCapabilities() {
        // Returns the live set that onInit fills, not a copy.
        return configuredAdTypes;
    }

    @Override
    public List<String> getCredentialsInfo() {
        return Collections.singletonList("Game ID: " + getConfiguration().getValue("game_id"));
    }

    @Override
    public int getIconResource() {
        return R.drawable.fb_ic_network_unityads;
    }

    @Override
    public int getInstanceNameResource() {
        return R.string.fb_ts_network_instance_placement_id;
    }

    @Override
    public String getMarketingVersion() {
        return UnityAds.getVersion();
    }

    @Override
    public Network getNetwork() {
        return Network.UNITYADS;
    }

    @Override
    public List<String> getPermissions() {
        return Arrays.asList(
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.INTERNET"
        );
    }

    @Override
    public boolean isOnBoard() {
        // SDK presence is detected by a class lookup, so the adapter is not on board when the
        // Unity Ads classes are absent from the app.
        return Utils.classExists("com.unity3d.ads.UnityAds");
    }

    @Override
    public boolean isAdapterStartAsync() {
        // Start completes asynchronously, and onStart reports the outcome through adapterStarted.
        return true;
    }

    /**
     * Checks run in this order: device support, game id, then placements. The first two throw
     * before configuredAdTypes is touched.
     */
    @Override
    public void onInit() throws ConfigurationError {
        if (!UnityAds.isSupported()) {
            throw new ConfigurationError("UnityAds is not supported on this device");
        }

        if (TextUtils.isEmpty(getConfiguration().getValue("game_id"))) {
            throw new ConfigurationError("UnityAds Game ID not found");
        }

        AdNetworkNames placementIds = getConfiguration().getPlacementIds();

        if (placementIds.hasAny(Constants.AdType.INTERSTITIAL)) {
            configuredAdTypes.add(Constants.AdType.INTERSTITIAL);
        }
        if (placementIds.hasAny(Constants.AdType.REWARDED)) {
            configuredAdTypes.add(Constants.AdType.REWARDED);
        }
        if (placementIds.hasAny(Constants.AdType.BANNER)) {
            configuredAdTypes.add(Constants.AdType.BANNER);
        }
        // A game id with no interstitial, rewarded or banner placement still fails initialization.
        if (configuredAdTypes.isEmpty()) {
            throw new ConfigurationError("No placements for UnityAds");
        }
    }

    @Override
    public void onStart() {
        // Initialization needs a foreground activity; without one the SDK is not initialized and
        // adapterStarted reports false.
        Activity activity = getContextReference().getForegroundActivity();
        if (null != activity) {
            // Mediation metadata is committed before UnityAds.initialize is called.
            MediationMetaData mediationMetaData = new MediationMetaData(activity);
            mediationMetaData.setName("Heyzap");
            mediationMetaData.setVersion("3.7.0");
            mediationMetaData.commit();

            // The third argument is the SDK's test-mode flag, taken from Utils.isDebug for the
            // activity.
            UnityAds.initialize(
                    activity,
                    getConfiguration().getValue("game_id"),
                    Utils.isDebug(activity));

            // The listener is the only writer of placementStates. Until its first state callback
            // the map is empty, and getPlacementState then treats every placement as WAITING.
            UnityAds.addListener(new UnityAdsListener());
            adapterStarted.set(true);

            // SDK debug logging follows the framework logger's enabled setting.
            UnityAds.setDebugMode(Logger.isEnabled());
        } else {
            adapterStarted.set(false);
        }
    }

    @Override
    public void muteAdsOnStart(boolean mute) {
        // no-op
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        Constants.AdType adType = fetchOptions.getAdType();
        String placementId = fetchOptions.getNetworkInstanceId();

        // An empty instance id fails at once with CONFIGURATION_ERROR and leaves every map
        // untouched.
        if (TextUtils.isEmpty(placementId)) {
            SettableFuture<DisplayableFetchResult> future = SettableFuture.create();
            future.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "No placement found.")));
            return future;
        }

        SettableFuture<DisplayableFetchResult> fetchFuture;
        if (adType == Constants.AdType.BANNER) {
            fetchFuture = SettableFuture.create();

            Activity activity = getContextReference().getForegroundActivity();
            // A banner fetch fails when no activity is in the foreground, before the placement
            // state is consulted.
            if (null == activity) {
                fetchFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "No Activity")));
                return fetchFuture;
            }

            // A banner loads immediately only when its placement is already READY. WAITING parks
            // the future in bannerFutures for the state listener; the other states fail at once.
            UnityAds.PlacementState placementState = getPlacementState(placementId);
            if (UnityAds.PlacementState.READY == placementState) {
                loadBannerAsync(placementId, fetchFuture);
            } else if (UnityAds.PlacementState.WAITING == placementState) {
                bannerFutures.put(placementId, fetchFuture);
            } else if (UnityAds.PlacementState.NO_FILL == placementState) {
                fetchFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, "No fill")));
            } else {
                // NOT_AVAILABLE and DISABLED both end here as UNAVAILABLE.
                fetchFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.UNAVAILABLE, "Placement not available")));
            }
            return fetchFuture;
        }

        // The full-screen path covers interstitial and rewarded ads, which share one map of cached
        // ads.
        fetchFuture = SettableFuture.create();
        DisplayableFetchResult fetchResult = null;

        UnityAds.PlacementState placementState = getPlacementState(placementId);
        switch (placementState) {
            // READY resolves at once with a new cached ad. Its rewarded flag later decides whether
            // finish events set the reward listener.
            case READY: {
                UnityCachedAd cachedAd = new UnityCachedAd(placementId, adType == Constants.AdType.REWARDED);
                cachedAds.put(placementId, cachedAd);
                fetchResult = new DisplayableFetchResult(cachedAd);
                break;
            }
            // The cached ad is registered now so that the listener finds it when the placement
            // turns READY, and the future stays unset until then.
            case WAITING: {
                // Request SettableFuture for async fetch
                UnityCachedAd cachedAd = new UnityCachedAd(placementId, adType == Constants.AdType.REWARDED);
                cachedAds.put(placementId, cachedAd);
                fetchFutures.put(placementId, fetchFuture);
                break;
            }
            case NO_FILL: {
                fetchResult = new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, "No fill"));
                break;
            }
            case NOT_AVAILABLE:
            case DISABLED: {
                fetchResult = new DisplayableFetchResult(new FetchFailure(RequestFailure.UNAVAILABLE, "Placement not available"));
                break;
            }
        }

        // Of the switch cases above, only WAITING leaves fetchResult null, so only that case
        // returns an uncompleted future.
        if (null != fetchResult) {
            fetchFuture.set(fetchResult);
        }
        return fetchFuture;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setGdprConsent(int consent) {
        // A consent of 0 stores false and 1 stores true; any other value commits the metadata
        // without setting the gdpr.consent key.
        MetaData gdprMetaData = new MetaData(getContextReference().getApp());
        switch (consent) {
            case 0:
                gdprMetaData.set("gdpr.consent", false);
                break;
            case 1:
                gdprMetaData.set("gdpr.consent", true);
                break;
        }
        gdprMetaData.commit();
    }

    /**
     * Registered once in onStart. It routes SDK callbacks by placement id to cachedAds and to the
     * two maps of pending futures.
     */
    public class UnityAdsListener implements IUnityAdsExtendedListener {
        @Override
        public void onUnityAdsReady(String placementId) {
            // no-op, onUnityAdsPlacementStateChanged() used instead
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            // Start and click events for placements with no cached ad are ignored.
            if (cachedAds.containsKey(placementId)) {
                AdDisplay adDisplay = cachedAds.get(placementId).display;
                adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
            }
        }

        @Override
        public void onUnityAdsClick(String placementId) {
            if (cachedAds.containsKey(placementId)) {
                AdDisplay adDisplay = cachedAds.get(placementId).display;
                adDisplay.clickEventStream.sendEvent(true);
            }
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            // Removing the entry first means each cached ad gets at most one finish; later events
            // for the placement are ignored until a fetch adds a new entry.
            UnityCachedAd cachedAd = cachedAds.remove(placementId);
            if (null != cachedAd) {
                switch (finishState) {
                    // ERROR sends a failed display result and returns before closeListener, so an
                    // errored show never sets the close listener.
                    case ERROR:
                        DisplayResult displayResult = new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, "Ad display failed.", null));
                        cachedAd.display.displayEventStream.sendEvent(displayResult);
                        return;
                    // Only rewarded ads set the reward listener: true when the ad completed, false
                    // when it was skipped.
                    case COMPLETED:
                        if (cachedAd.rewarded) {
                            cachedAd.display.rewardListener.set(true);
                        }
                        break;
                    case SKIPPED:
                        if (cachedAd.rewarded) {
                            cachedAd.display.rewardListener.set(false);
                        }
                        break;
                }
                // Completed and skipped shows both end by setting the close listener.
                cachedAd.display.closeListener.set(true);
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String errorMessage) {
            Logger.error("UnityAds error detected. Error name: " + unityAdsError.name() + ". Message: " + errorMessage);
        }

        @Override
        public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
            Logger.debug("UnityAds adapter = placement " + placementId + " changed state " + oldState.name() + " -> " + newState.name());
            // The state is stored before any early return, WAITING included, so later fetches see
            // every transition.
            placementStates.put(placementId, newState);

            // WAITING is not a final state, so parked futures stay parked.
            if (newState == UnityAds.PlacementState.WAITING) {
                return;
            }

            // Full-screen futures are checked first. When one was pending, this callback returns
            // without consulting bannerFutures.
            SettableFuture<DisplayableFetchResult> fetchFuture = fetchFutures.remove(placementId);
            if (null != fetchFuture) {
                switch (newState) {
                    // The future resolves with the cached ad stored by the WAITING fetch. If that
                    // entry was removed meanwhile, for example by a finish callback, the fetch
                    // fails as UNKNOWN.
                    case READY: {
                        UnityCachedAd cachedAd = cachedAds.get(placementId);
                        if (null != cachedAd) {
                            fetchFuture.set(new DisplayableFetchResult(cachedAd));
                        } else {
                            fetchFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.UNKNOWN, "Some unknown error occurred")));
                        }
                        break;
                    }
                    // Failure states drop the cached ad, so no entry is left behind for a fetch
                    // that failed.
                    case NO_FILL: {
                        cachedAds.remove(placementId);
                        fetchFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, "No fill")));
                        break;
                    }
                    case NOT_AVAILABLE: // fall through
                    case DISABLED: {
                        cachedAds.remove(placementId);
                        fetchFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.UNAVAILABLE, "Placement not available")));
                        break;
                    }
                }
                return;
            }

            // For a parked banner, READY starts the load on the UI thread, and UnityBannerListener
            // completes the future later; NO_FILL and the unavailable states fail it here.
            SettableFuture<DisplayableFetchResult> bannerFuture = bannerFutures.remove(placementId);
            if (null != bannerFuture) {
                switch (newState) {
                    case READY: {
                        loadBannerAsync(placementId, bannerFuture);
                        break;
                    }
                    case NO_FILL: {
                        bannerFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, "No fill")));
                        break;
                    }
                    case NOT_AVAILABLE: // fall through
                    case DISABLED: {
                        bannerFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.UNAVAILABLE, "Placement not available")));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Handle for one full-screen placement. Its AdDisplay is created at construction and receives
     * the listener's events for the same placement id.
     */
    public class UnityCachedAd implements CachedAd {
        public final AdDisplay display;
        public final String placementId;
        public final boolean rewarded;

        public UnityCachedAd(String placementId, boolean rewarded) {
            this.placementId = placementId;
            this.rewarded = rewarded;
            this.display = AdDisplay.newBuilder().build();
        }

        @Override
        public boolean isAvailable() {
            // Availability is asked of the SDK on every call rather than read from
            // placementStates.
            return UnityAds.isReady(placementId);
        }

        @Override
        public AdDisplay show(MediationRequest request) {
            Activity activity = contextOf(UnityAdsAdapter.this).getForegroundActivity();

            // Showing needs both SDK readiness and a foreground activity. Otherwise NOT_READY goes
            // out on the display stream, and the same display is still returned.
            if (UnityAds.isReady(placementId) && null != activity) {
                UnityAds.show(activity, placementId);
            } else {
                display.displayEventStream.sendEvent(DisplayResult.NOT_READY);
                Logger.error("UnityAds placement '" + placementId + "' is not ready to be shown");
            }

            return display;
        }
    }

    /**
     * Exposes a loaded BannerView to the framework, with sizes in pixels.
     */
    public static class UnityBannerWrapper implements BannerWrapper {

        public final BannerView bannerView;

        public UnityBannerWrapper(BannerView bannerView) {
            this.bannerView = bannerView;
        }

        @Override
        public View getRealBannerView() {
            return bannerView;
        }

        @Override
        public boolean destroyBanner(boolean b) {
            // The view is destroyed only when the flag is true, and true is returned either way.
            if (b) {
                bannerView.destroy();
            }
            return true;
        }

        @Override
        public int getAdHeight() {
            // The banner size is in dp and is converted to pixels with the view's context;
            // getAdWidth does the same with the width.
            return Utils.dpToPx(bannerView.getContext(), bannerView.getSize().getHeight());
        }

        @Override
        public int getAdWidth() {
            return Utils.dpToPx(bannerView.getContext(), bannerView.getSize().getWidth());
        }

        @Override
        public boolean canRefresh() {
            return true;
        }

        @Override
        public void setSizeChangeListener(OnSizeChangeListener onSizeChangeListener) {
            // no-op
        }

        @Override
        public boolean isUsingFullWidth() {
            return false;
        }
    }

    /**
     * One instance per banner load. It completes its fetch future with the outcome and sends the
     * same outcome to its own AdDisplay.
     */
    public static class UnityBannerListener extends BannerView.Listener {

        public final AdDisplay display;
        public final UnityBannerWrapper bannerWrapper;
        public final SettableFuture<DisplayableFetchResult> future;

        public UnityBannerListener(UnityBannerWrapper bannerWrapper, SettableFuture<DisplayableFetchResult> future) {
            this.display = AdDisplay.newBuilder().build();
            this.bannerWrapper = bannerWrapper;
            this.future = future;
        }

        @Override
        public void onBannerLoaded(BannerView bannerView) {
            // The future resolves before the display event is sent. StaticCachedAd returns this
            // same display, so showing the banner hands back the stream that carries the wrapper.
            future.set(new DisplayableFetchResult(new StaticCachedAd(display)));

            DisplayResult displayResult = new DisplayResult(bannerWrapper);
            display.displayEventStream.sendEvent(displayResult);
        }

        @Override
        public void onBannerClick(BannerView bannerView) {
            display.clickEventStream.sendEvent(true);
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
            RequestFailure requestFailure;
            // WEBVIEW_ERROR maps to INTERNAL, NATIVE_ERROR to CONFIGURATION_ERROR and NO_FILL to
            // NO_FILL; any other code becomes UNKNOWN.
            switch (errorInfo.errorCode) {
                case WEBVIEW_ERROR:
                    requestFailure = RequestFailure.INTERNAL;
                    break;
                case NATIVE_ERROR:
                    requestFailure = RequestFailure.CONFIGURATION_ERROR;
                    break;
                case NO_FILL:
                    requestFailure = RequestFailure.NO_FILL;
                    break;
                default:
                    requestFailure = RequestFailure.UNKNOWN;
            }

            FetchFailure failure = new FetchFailure(requestFailure, errorInfo.errorMessage);

            future.set(new DisplayableFetchResult(failure));
            // The same failure is also sent to the display stream as a REQUEST_ERROR, built from
            // the failure's b and a fields.
            DisplayResult displayResult = new DisplayResult(new DisplayResult.Error(
                    DisplayResult.ErrorType.REQUEST_ERROR,
                    failure.b,
                    failure.a
            ));
            display.displayEventStream.sendEvent(displayResult);
        }
    }

    /**
     * Holds a banner that has already loaded: it is always available, and show returns the
     * prepared display without calling the SDK.
     */
    public static class StaticCachedAd implements CachedAd {
        public final AdDisplay display;

        public StaticCachedAd(AdDisplay display) {
            this.display = display;
        }

        @Override
        public boolean isAvailable() {
            return true;
        }

        @Override
        public AdDisplay show(MediationRequest mediationRequest) {
            return display;
        }
    }

    public final void loadBannerAsync(String placementId, SettableFuture<DisplayableFetchResult> future) {
        // The banner is created and loaded on the UI thread through the framework's executor, so
        // callers on other threads can start it.
        uiThreadExecutorService.submit(() -> loadBanner(placementId, future));
    }

    private void loadBanner(String placementId, SettableFuture<DisplayableFetchResult> fetchFuture) {
        UnityBannerSize bannerSize;
        // Tablets get 728x90 and other devices 320x50. getAdWidth and getAdHeight later convert
        // these values from dp to pixels.
        if (Utils.isTablet(getContextReference().getApp())) {
            bannerSize = new UnityBannerSize(728, 90);
        } else {
            bannerSize = new UnityBannerSize(320, 50);
        }

        // The foreground activity is read again here at load time, not taken from the check in
        // performNetworkFetch.
        BannerView bannerView = new BannerView(getContextReference().getForegroundActivity(), placementId, bannerSize);
        UnityBannerWrapper unityBannerWrapper = new UnityBannerWrapper(bannerView);
        // The listener is attached before load(), so every load callback reaches it.
        bannerView.setListener(new UnityBannerListener(unityBannerWrapper, fetchFuture));
        bannerView.load();
    }

    /**
     * An empty map gives WAITING, because no state callback has arrived yet. Otherwise the
     * placement's stored state is used, or NOT_AVAILABLE if it was never reported. With {A:
     * READY}, "A" gives READY and "B" gives NOT_AVAILABLE; with an empty map, "B" gives WAITING.
     */
    public final UnityAds.PlacementState getPlacementState(String placementId) {
        UnityAds.PlacementState placementState = UnityAds.PlacementState.WAITING;
        if (!placementStates.isEmpty()) {
            placementState = UnityAds.PlacementState.NOT_AVAILABLE;
            // Both branches give the same result; getOrDefault is used only from API level P on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                placementState = placementStates.getOrDefault(placementId, placementState);
            } else {
                UnityAds.PlacementState tmpPlacementState = placementStates.get(placementId);
                if (null != tmpPlacementState) {
                    placementState = tmpPlacementState;
                }
            }
        }
        return placementState;
    }
}
