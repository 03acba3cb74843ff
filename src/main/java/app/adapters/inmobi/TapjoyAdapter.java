/*
 * Bridges the mediation layer to the Tapjoy SDK for interstitial and rewarded ads. onInit reads
 * the SDK key and placement ids, records which ad types have placements, and starts an
 * asynchronous connect whose outcome ConnectListener reports through adapterStarted.
 * performNetworkFetch then requests a placement and returns a future that a placement listener
 * completes, carrying a TapjoyCachedAd on success. Later, show() runs the placement on the UI
 * thread and the same listener forwards show, click, close and (for rewarded ads) reward events to
 * that ad's AdDisplay.
 */
package app.adapters.inmobi;

import android.app.Activity;
import android.text.TextUtils;

import com.fyber.fairbid.ads.RequestFailure;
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
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter;
import com.fyber.fairbid.mediation.pmn.ProgrammaticSessionInfo;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJVideoListener;
import com.tapjoy.Tapjoy;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.network.names.AdNetworkNames;

public class TapjoyAdapter extends ProgrammaticNetworkAdapter {

    /**
     * Set in onInit and passed, with userToken, into the programmatic session info.
     */
    public String sdkKey;
    /**
     * Created on the first setGdprConsent call, so the version check runs once per adapter.
     */
    public AtomicBoolean gdprSupported; //Null if not initialized
    /**
     * Filled only in onInit from the configured placement ids; performNetworkFetch fails any ad
     * type not in this set.
     */
    public final EnumSet<Constants.AdType> configuredAdTypes = EnumSet.noneOf(Constants.AdType.class);
    /**
     * Cached SDK user token, fetched lazily both here and after a successful connect; a failed
     * lookup leaves it null so the next call retries.
     */
    public String userToken;

    @Override
    public boolean areCredentialsAvailable() {
        // Only the SDK key is checked here; placement ids are checked later, in onInit.
        return !isConfigEmpty("sdk_key");
    }

    @Override
    public List<String> getActivities() {
        return Arrays.asList("com.tapjoy.TJAdUnitActivity",
                "com.tapjoy.TJContentActivity");
    }

    @Override
    public EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        return EnumSet.of(Constants.AdType.REWARDED, Constants.AdType.INTERSTITIAL);
    }

    @Override
    public EnumSet<Constants.AdType> getAllProgrammaticAdTypeCapabilities() {
        return EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED);
    }

    @Override
    public EnumSet<Constants.AdType> getConfiguredAdTypeCapabilities() {
        return configuredAdTypes;
    }

    @Override
    public List<String> getCredentialsInfo() {
        return Collections.singletonList("SDK key: " + getConfiguration().getValue("sdk_key"));
    }

    @Override
    public int getIconResource() {
        return R.drawable.fb_ic_network_tapjoy;
    }

    @Override
    public int getInstanceNameResource() {
        return R.string.fb_ts_network_instance_placement_name;
    }

    @Override
    public String getMarketingVersion() {
        return Tapjoy.getVersion();
    }

    @Override
    public Network getNetwork() {
        return Network.TAPJOY;
    }

    @Override
    public List<String> getPermissions() {
        return Arrays.asList(
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.INTERNET"
        );
    }

    @Override
    public ProgrammaticSessionInfo getProgrammaticSessionInfo(NetworkModel networkModel) {
        // When the token is still missing, the SDK is asked again and any throwable is swallowed,
        // so session info may carry a null token.
        if (userToken == null) {
            try {
                userToken = Tapjoy.getUserToken();
            } catch (Throwable e) {
                //Purposely ignored
            }
        }

        //Session info is only provided when the model has a placement id
        return !TextUtils.isEmpty(networkModel.getPlacementId()) ?
                new ProgrammaticSessionInfo(sdkKey, userToken)
                : null;
    }

    @Override
    public boolean isAdapterStartAsync() {
        return true;
    }

    @Override
    public boolean isOnBoard() {
        return Utils.classExists("com.tapjoy.Tapjoy");
    }

    @Override
    public void muteAdsOnStart(boolean mute) {
        //Not supported
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Each check throws ConfigurationError before Tapjoy.connect is reached, so a missing app
     * context, key or placement means no connect happens at all.
     */
    @Override
    public void onInit() throws ConfigurationError {
        if (getContextReference().getApp() == null) {
            throw new ConfigurationError("There is no application context, something went wrong. Tapjoy will not be enabled for this session");
        }

        sdkKey = getConfiguration().getValue("sdk_key");
        if (TextUtils.isEmpty(sdkKey)) {
            throw new ConfigurationError("No SDK Key for Tapjoy");
        }
        AdNetworkNames networkNames = getConfiguration().getPlacementIds();
        // At least one of the two supported ad types needs a placement; the next two checks record
        // each type that has one, e.g. rewarded-only config yields {REWARDED}.
        if(!networkNames.hasAny(Constants.AdType.REWARDED, Constants.AdType.INTERSTITIAL)) {
            throw new ConfigurationError("No placement for Tapjoy");
        }

        if(networkNames.hasAny(Constants.AdType.INTERSTITIAL)) {
            configuredAdTypes.add(Constants.AdType.INTERSTITIAL);
        }
        if(networkNames.hasAny(Constants.AdType.REWARDED)) {
            configuredAdTypes.add(Constants.AdType.REWARDED);
        }

        Hashtable<String, Object> connectFlags = new Hashtable<>();
        // Logging is enabled both as a connect flag and as SDK debug mode, only when the mediation
        // logger is on.
        if (Logger.isEnabled()) {
            connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
            Tapjoy.setDebugEnabled(true);
        }

        // Returns at once; connection success or failure arrives later in ConnectListener.
        Tapjoy.connect(getContextReference().getApp(), sdkKey, connectFlags, new ConnectListener());
    }

    @Override
    public void onStart() {

    }

    @Override
    public void setGdprConsent(int gdprConsent) {
        Logger.debug(String.format(Locale.ENGLISH, "Tapjoy SDK v%s called with gdprConsent = %s", Tapjoy.getVersion(), gdprConsent));
        // The flag starts false and is then overwritten with the result of comparing the SDK
        // version against 12.6.0.
        if (gdprSupported == null) {
            gdprSupported = new AtomicBoolean(false);
            gdprSupported.set(Utils.isSemVersionEqualOrGreaterThan(Tapjoy.getVersion(), "12.6.0"));
        }

        if (gdprSupported.get()) {
            // A consent value of -1 is never forwarded; any other int is passed as its decimal
            // string, e.g. 1 becomes "1".
            if (gdprConsent != -1) {
                Tapjoy.getPrivacyPolicy().setUserConsent(
                        Integer.toString(gdprConsent)
                );
            }
        } else {
            Logger.warn(String.format(Locale.ENGLISH, "This version of Tapjoy SDK - v%s - is not supporting GDPR or contains deprecated methods.\nPlease update to 12.6.0+", Tapjoy.getVersion()));
        }
    }

    /**
     * Validation failures complete the returned future immediately; otherwise the future stays
     * pending until the placement listener sets it.
     */
    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        final SettableFuture<DisplayableFetchResult> future = SettableFuture.create();
        Constants.AdType adType = fetchOptions.getAdType();

        final boolean rewarded = Constants.AdType.REWARDED == adType;

        String placement = fetchOptions.getNetworkInstanceId();
        PMNAd pmnAd = fetchOptions.getPMNAd();

        // Checked in order: configured ad type, SDK connection, then a non-empty placement id; the
        // first failing check decides the reported failure.
        if (!configuredAdTypes.contains(adType)) {
            future.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.INTERNAL, "Unsupported Creative Type")));
            return future;
        }

        if (!Tapjoy.isConnected()) {
            future.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "Not connected to Tapjoy")));
            return future;
        }

        if (TextUtils.isEmpty(placement)) {
            future.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "No placement found.")));
            return future;
        }

        TapjoyCachedAd tjCachedAd = new TapjoyCachedAd(future, pmnAd, rewarded);

        // Rewarded ads get the video-aware listener so completion can be turned into a reward on
        // dismiss.
        TJPlacementListener listener = tjCachedAd.rewarded ? new VideoPlacementListener(tjCachedAd) : new PlacementListener(tjCachedAd);

        TJPlacement tjPlacement = Tapjoy.getPlacement(placement, listener);
        tjPlacement.setMediationName("heyzap");
        tjPlacement.setAdapterVersion("1.0");

        // Auction data is attached only when the programmatic ad's markup yields both fields; the
        // map is copied into a new HashMap before being handed over.
        Map<String, String> auctionData = createAuctionData(tjCachedAd.pmnAd);
        if (auctionData != null) {
            tjPlacement.setAuctionData(new HashMap<>(auctionData));
        }

        // The request outcome arrives through the listener callbacks, which set tjCachedAd.future,
        // the same future created above.
        tjPlacement.requestContent();

        return tjCachedAd.future;
    }

    /**
     * Parses the markup as JSON and keeps two string fields, e.g. {"id":"a","ext_data":"b"} gives
     * {id=a, ext_data=b}; null ad, unparsable markup or an empty/missing field gives null.
     */
    private Map<String, String> createAuctionData(PMNAd pmnAd) {
        if (pmnAd == null) {
            return null;
        }

        String markup = pmnAd.getMarkup();
        JSONObject json;
        try {
            json = new JSONObject(markup);
        } catch (Throwable t) {
            json = null;
        }

        if (json != null) {
            String id = json.optString("id");
            String extData = json.optString("ext_data");
            if (!TextUtils.isEmpty(extData) && !TextUtils.isEmpty(id)) {
                Map<String, String> auctionData = new HashMap<>();
                auctionData.put("id", id);
                auctionData.put("ext_data", extData);
                return auctionData;
            }
        }
        return null;
    }

    /**
     * Holds the fetch future and, once content is ready, the placement; display is replaced on
     * each show call and is read by the listeners' show, click and close callbacks.
     */
    public class TapjoyCachedAd implements CachedAd {

        public SettableFuture<DisplayableFetchResult> future;
        public PMNAd pmnAd;
        public AdDisplay display;
        public boolean rewarded;

        public TJPlacement placement;

        public TapjoyCachedAd(SettableFuture<DisplayableFetchResult> future, PMNAd pmnAd, boolean rewarded) {
            this.future = future;
            this.pmnAd = pmnAd;
            this.rewarded = rewarded;
        }

        /**
         * Runs on the UI thread via show(); sends NOT_READY when no placement was stored or its
         * content is no longer available, otherwise shows the content and leaves success reporting
         * to onContentShow.
         */
        private void showIfReady() {
            if (placement == null) {
                display.displayEventStream.sendEvent(DisplayResult.NOT_READY);
                Logger.error("Tapjoy ad is null. Load the ad first.");
            } else {
                if (placement.isContentAvailable()) {
                    placement.showContent();
                } else {
                    display.displayEventStream.sendEvent(DisplayResult.NOT_READY);
                    Logger.error("No content available for Tapjoy. Ad will not be displayed.");
                }
            }
        }

        @Override
        public boolean isAvailable() {
            return placement.isContentAvailable();
        }

        /**
         * Returns the new AdDisplay before the show attempt runs, so callers learn the outcome
         * only through its event streams.
         */
        @Override
        public AdDisplay show(MediationRequest mediationRequest) {
            display = new AdDisplay(AdDisplay.newBuilder());

            uiThreadExecutorService.submit(this::showIfReady);
            return display;
        }
    }

    /**
     * Listener for interstitials; a successful fetch is reported only from onContentReady.
     */
    public class PlacementListener implements TJPlacementListener {

        public TapjoyCachedAd ad;

        public PlacementListener(TapjoyCachedAd ad) {
            this.ad = ad;
        }

        @Override
        public void onRequestSuccess(TJPlacement placement) {
            // A successful request without content is a no-fill; with content nothing is set here
            // because onContentReady completes the future.
            if (!placement.isContentAvailable()) {
                ad.future.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, "No content available")));
            }
        }

        @Override
        public void onRequestFailure(TJPlacement placement, TJError error) {
            ad.future.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.UNKNOWN, error.message)));
        }

        @Override
        public void onContentReady(TJPlacement placement) {
            // The placement is stored before the future is set so the cached ad can be shown as
            // soon as a caller sees the result.
            ad.placement = placement;
            ad.future.set(new DisplayableFetchResult(this.ad));
        }

        @Override
        public void onContentShow(TJPlacement placement) {
            // Uses the display created in show(), so these display callbacks rely on show() having
            // run first.
            ad.display.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        }

        @Override
        public void onContentDismiss(TJPlacement placement) {
            ad.display.closeListener.set(true);
        }

        @Override
        public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {

        }

        @Override
        public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {

        }

        @Override
        public void onClick(TJPlacement placement) {
            ad.display.clickEventStream.sendEvent(true);
        }
    }

    /**
     * Listener for rewarded ads; also receives video callbacks while its ad is on screen.
     */
    public class VideoPlacementListener implements TJPlacementListener, TJVideoListener {

        public TapjoyCachedAd ad;
        /**
         * Set by onVideoComplete and consumed, then reset, on dismiss.
         */
        public boolean rewardGranted = false;

        public VideoPlacementListener(TapjoyCachedAd ad) {
            this.ad = ad;
        }

        @Override
        public void onRequestSuccess(TJPlacement placement) {
            if (!placement.isContentAvailable()) {
                ad.future.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, "No content available")));
            }
        }

        @Override
        public void onRequestFailure(TJPlacement placement, TJError error) {
            ad.future.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.UNKNOWN, error.message)));
            Logger.debug("TapjoyAdapter: onRequestFailure called. PMN = " + ad.pmnAd);
        }

        @Override
        public void onContentReady(TJPlacement placement) {
            ad.placement = placement;
            ad.future.set(new DisplayableFetchResult(this.ad));
            Logger.debug("TapjoyAdapter: onContentReady called. PMN = " + ad.pmnAd);
        }

        @Override
        public void onContentShow(TJPlacement placement) {
            // The video listener is registered only for the time the ad is on screen and cleared
            // on dismiss.
            Tapjoy.setVideoListener(this);
            ad.display.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        }

        @Override
        public void onContentDismiss(TJPlacement placement) {
            // Order matters: the reward result is reported before the close, and the flag is reset
            // so a later dismiss does not reuse it.
            Tapjoy.setVideoListener(null);
            ad.display.rewardListener.set(rewardGranted);
            rewardGranted = false;
            ad.display.closeListener.set(true);
        }

        @Override
        public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {

        }

        @Override
        public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {

        }

        @Override
        public void onClick(TJPlacement placement) {
            ad.display.clickEventStream.sendEvent(true);
        }

        @Override
        public void onVideoComplete() {
            // Only a completed video counts; a dismissal without this callback reports false to
            // the reward listener.
            rewardGranted = true;
        }

        @Override
        public void onVideoError(int errorStatusCode) {
            // The video listener is set only while the ad is shown, so the error fails the display.
            ad.display.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, "Video error", null)));
        }

        @Override
        public void onVideoStart() {
        }
    }

    /**
     * Completes adapterStarted with success or an exception depending on the connect outcome.
     */
    public class ConnectListener implements TJConnectListener {

        @Override
        public void onConnectFailure() {
            adapterStarted.setException(new Exception("Tapjoy SDK connection failed."));
        }

        @Override
        public void onConnectSuccess() {
            // The current foreground activity, if any, is handed to the SDK right away.
            Activity foregroundActivity = getContextReference().getForegroundActivity();
            if (foregroundActivity != null) {
                Tapjoy.setActivity(foregroundActivity);
            }
            adapterStarted.set(true);
            // Registers updateActivity with the context reference's d after the start is reported.
            getContextReference().d.add(this::updateActivity);

            // Fetches the user token once connected if the session-info path has not already
            // obtained it.
            if (userToken == null) {
                try {
                    userToken = Tapjoy.getUserToken();
                } catch (Throwable e) {
                    //Purposely ignored
                }
            }
        }

        /**
         * A null activity is ignored; a non-null one is passed to the SDK on the UI thread.
         */
        private void updateActivity(ContextReference contextReference, Activity activity) {
            if (activity != null) {
                uiThreadExecutorService.submit(() -> Tapjoy.setActivity(activity));
            }
        }
    }
}
