/*
 * Connects the Mintegral video SDK to the FairBid mediation adapter contract for interstitial and
 * rewarded ads. onInit reads the app credentials and placement ids into fields and records which
 * ad types are configured. onStart then initialises the SDK and captures a buyer id for
 * programmatic session info. performNetworkFetch hands loading to the UI thread, where each fetch
 * gets its own state object pairing an SDK handler with futures and event streams. A listener
 * completes those as SDK callbacks arrive, and a cached ad built on load success later binds them
 * into an AdDisplay and starts playback; a PMNAd in the fetch options switches every step to the
 * bid-handler variants fed with its markup.
 */
package app.adapters.inmobi;

import android.Manifest;
import android.app.Application;
import android.text.TextUtils;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter;
import com.fyber.fairbid.mediation.pmn.ProgrammaticSessionInfo;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGBidInterstitialVideoHandler;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.mtgbid.out.BidManager;
import com.mintegral.msdk.out.ChannelManager;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGBidRewardVideoHandler;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;

import app.core.concurrency.AdapterInfo;
import app.network.names.AdNetworkNames;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Fields are written by onInit, onStart and muteAdsOnStart and read by later fetches, so onInit
 * must run before fetches need placements, and onStart before bid sessions need buyerUid.
 */
public class MintegralAdapter extends ProgrammaticNetworkAdapter {

    public String appId;
    public String appKey;

    public String buyerUid;
    /**
     * Passed to each new handler's playVideoMute: muteAdsOnStart stores 1 when muting and 2
     * otherwise, so the default matches the unmuted value. Only handlers created after a change
     * pick it up; ads already loaded keep the earlier value.
     */
    public int muteMode = 2;

    /**
     * Fixed capability set returned by getAllAdTypeCapabilities; being static, it is shared by all
     * adapter instances.
     */
    public static final EnumSet<Constants.AdType> ALL_AD_TYPES = EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED);
    /**
     * Filled by onInit with the subset of the two types that have placements; empty until then,
     * and returned as is by getConfiguredAdTypeCapabilities.
     */
    public final EnumSet<Constants.AdType> configuredAdTypes = EnumSet.noneOf(Constants.AdType.class);

    /**
     * One instance per fetch. The listener writes into these futures and streams while the SDK
     * loads and plays, and BaseCachedAd.show hands the same objects to the AdDisplay, which is how
     * SDK callbacks reach the caller.
     */
    public static class AdState {
        /**
         * Completed by the video load success or failure callback, and tied to the future that
         * performNetworkFetch returned.
         */
        public final SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
        public final EventStream<DisplayResult> displayEvents = EventStream.create();
        public final SettableFuture<Boolean> closeFuture = SettableFuture.create();
        public final EventStream<Boolean> clickEvents = EventStream.create();
        /**
         * Only the rewarded listener sets this; interstitial fetches leave it unset even though
         * show still passes it to the display.
         */
        public final SettableFuture<Boolean> rewardFuture = SettableFuture.create();
    }

    /**
     * Exactly one of the two handlers is non-null: the bid handler when the fetch carried a PMNAd,
     * the plain handler otherwise.
     */
    public static class RewardedState extends AdState {
        public final MTGRewardVideoHandler rewardedHandler;
        public final MTGBidRewardVideoHandler bidRewardedHandler;

        public RewardedState(MTGRewardVideoHandler rewardedHandler,
                             MTGBidRewardVideoHandler bidRewardedHandler) {
            this.rewardedHandler = rewardedHandler;
            this.bidRewardedHandler = bidRewardedHandler;
        }
    }

    /**
     * As with RewardedState, loadInterstitial fills only the handler matching whether a PMNAd was
     * present and passes null for the other.
     */
    public static class InterstitialState extends AdState {
        public final MTGInterstitialVideoHandler interstitialHandler;
        public final MTGBidInterstitialVideoHandler bidInterstitialHandler;

        public InterstitialState(MTGInterstitialVideoHandler interstitialHandler,
                                 MTGBidInterstitialVideoHandler bidInterstitialHandler) {
            this.interstitialHandler = interstitialHandler;
            this.bidInterstitialHandler = bidInterstitialHandler;
        }
    }

    @Override
    public EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        return ALL_AD_TYPES;
    }

    @Override
    public boolean areCredentialsAvailable() {
        // Both values are null before onInit, so this reports false until both have been read and
        // are non-empty.
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
    }

    @Override
    public void onInit() throws NetworkAdapter.ConfigurationError {
        // app_id is checked before app_key, so a configuration missing both reports only the App
        // ID error.
        appId = getConfiguration().getValue("app_id");
        if (TextUtils.isEmpty(appId)) {
            throw new NetworkAdapter.ConfigurationError("No App ID for Mintegral");
        }

        appKey = getConfiguration().getValue("app_key");
        if (TextUtils.isEmpty(appKey)) {
            throw new NetworkAdapter.ConfigurationError("No App key for Mintegral");
        }

        AdNetworkNames adNetworkNames = getConfiguration().getPlacementIds();

        // Init fails only when hasAny reports nothing for the two types together. Each type is
        // then added separately, so one configured type is enough.
        if (!adNetworkNames.hasAny(Constants.AdType.REWARDED, Constants.AdType.INTERSTITIAL)) {
            throw new NetworkAdapter.ConfigurationError("No placements for Mintegral");
        }

        // A type with no placements is left out of configuredAdTypes, so
        // getConfiguredAdTypeCapabilities may report a single type.
        if (adNetworkNames.hasAny(Constants.AdType.INTERSTITIAL)) {
            configuredAdTypes.add(Constants.AdType.INTERSTITIAL);
        }

        if (adNetworkNames.hasAny(Constants.AdType.REWARDED)) {
            configuredAdTypes.add(Constants.AdType.REWARDED);
        }
    }

    @Override
    public void onStart() {
        // Uses appId and appKey from onInit, so onStart must follow a successful onInit or the SDK
        // receives null credentials.
        com.mintegral.msdk.system.a_2 mtgsdk = MIntegralSDKFactory.getMIntegralSDK();

        Map<String, String> configuration = mtgsdk.getMTGConfigurationMap(appId, appKey);
        // A fixed channel value is registered with the SDK before init, so it is in place when the
        // SDK starts.
        ChannelManager.setChannel("Y+H6DFttYrPQYcI2+F2F+F5/Hv==");

        mtgsdk.init(configuration, (Application) getContextReference().getApp());
        // Read after init. If it comes back empty, getProgrammaticSessionInfo returns null for
        // every placement.
        buyerUid = BidManager.getBuyerUid(getContextReference().getApp());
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
    public ProgrammaticSessionInfo getProgrammaticSessionInfo(NetworkModel networkModel) {
        // Session info needs both a placement id on the model and a non-empty buyer id; otherwise
        // null means no programmatic session for that placement.
        if (!TextUtils.isEmpty(networkModel.getPlacementId())
                && !TextUtils.isEmpty(buyerUid)) {
            return new ProgrammaticSessionInfo(appId, buyerUid);
        } else {
            return null;
        }
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        // Returned right away and completed later from the load callbacks, or at once below when
        // the placement is missing.
        final SettableFuture<DisplayableFetchResult> result = SettableFuture.create();
        final Constants.AdType adType = fetchOptions.getAdType();

        final String placementId = fetchOptions.getNetworkInstanceId();

        // A null or empty instance id fails fast with a configuration error without creating any
        // SDK handler.
        if (TextUtils.isEmpty(placementId)) {
            result.set(
                    new DisplayableFetchResult(
                            new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "No placement found.")
                    )
            );

            return result;
        }

        // Only interstitial and rewarded start a load; handler creation and loading run on the UI
        // thread through uiThreadExecutorService.
        switch (adType) {
            case INTERSTITIAL:
                uiThreadExecutorService.submit(() -> {
                    loadInterstitial(fetchOptions, placementId, result);
                });
                break;
            case REWARDED:
                uiThreadExecutorService.submit(() -> {
                    loadRewarded(fetchOptions, placementId, result);
                });
                break;
        }
        return result;
    }

    @Override
    public List<String> getCredentialsInfo() {
        // Lists the raw credential values for display; both show as null before onInit.
        return Arrays.asList(
                "App ID: " + appId,
                "App Key: " + appKey
        );
    }

    @Override
    public int getInstanceNameResource() {
        return R.string.fb_ts_network_instance_placement_id;
    }

    @Override
    public boolean isOnBoard() {
        // Detects whether the SDK is bundled by checking that one of its activity classes exists.
        return Utils.classExists("com.mintegral.msdk.activity.MTGCommonActivity");
    }

    @Override
    public List<String> getActivities() {
        return Arrays.asList(
                "com.mintegral.msdk.activity.MTGCommonActivity",
                "com.mintegral.msdk.reward.player.MTGRewardVideoActivity"
        );
    }

    @Override
    public List<String> getPermissions() {
        return Arrays.asList(
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE
        );
    }

    @Override
    public void muteAdsOnStart(boolean mute) {
        // 1 when muted, 2 otherwise, matching the muteMode default of 2 for unmuted.
        muteMode = mute ? 1 : 2;
    }

    @Override
    public void setGdprConsent(int consent) {
        // The consent values 1 and 0 are forwarded to the SDK unchanged; any other value leaves
        // the SDK consent as it was.
        com.mintegral.msdk.system.a_2 mtgsdk = MIntegralSDKFactory.getMIntegralSDK();
        switch (consent) {
            case 1:
                mtgsdk.setConsentStatus(getContextReference().getApp(), 1);
                break;
            case 0:
                mtgsdk.setConsentStatus(getContextReference().getApp(), 0);
            default:
                // do nothing
                break;
        }
    }

    @Override
    public String getMarketingVersion() {
        // Looks up SDK_VERSION on the SDK configuration class by name, with "0" as the fallback
        // value.
        return Utils.getValueWithoutInlining(
                "com.mintegral.msdk.out.MTGConfiguration",
                "SDK_VERSION",
                "0"
        );
    }

    @Override
    public int getIconResource() {
        return R.drawable.fb_ic_network_mintegral;
    }

    @Override
    public Network getNetwork() {
        return Network.MINTEGRAL;
    }

    /**
     * Runs on the UI thread. It builds the handler, sets mute, wraps the handler in a fresh
     * InterstitialState and registers the listener before starting the load, so load callbacks
     * reach a listener that already holds the state.
     */
    private void loadInterstitial(FetchOptions fetchOptions,
                                  String placementId,
                                  SettableFuture<DisplayableFetchResult> result
    ) {
        InterstitialState interstitialState;
        PMNAd pmnAd = fetchOptions.getPMNAd();

        // With a PMNAd, the bid handler loads the auction markup through loadFromBid; without one,
        // the plain handler requests an ad for the placement.
        if (pmnAd != null) {
            MTGBidInterstitialVideoHandler bidInterstitialVideoHandler =
                    new MTGBidInterstitialVideoHandler(
                            getContextReference().getApp(),
                            null,
                            placementId
                    );

            bidInterstitialVideoHandler.playVideoMute(muteMode);

            interstitialState = new InterstitialState(
                    null,
                    bidInterstitialVideoHandler
            );

            bidInterstitialVideoHandler.setInterstitialVideoListener(
                    new InterstitialListener(interstitialState, pmnAd)
            );

            bidInterstitialVideoHandler.loadFromBid(pmnAd.getMarkup());
        } else {
            MTGInterstitialVideoHandler interstitialVideoHandler =
                    new MTGInterstitialVideoHandler(
                            getContextReference().getApp(),
                            null,
                            placementId
                    );

            interstitialVideoHandler.playVideoMute(muteMode);

            interstitialState = new InterstitialState(
                    interstitialVideoHandler,
                    null
            );

            interstitialVideoHandler.setInterstitialVideoListener(
                    new InterstitialListener(interstitialState, null)
            );

            interstitialVideoHandler.load();
        }

        // Ties the listener-completed state future to the result returned by performNetworkFetch
        // through AdapterInfo.link on executorService.
        AdapterInfo.link(interstitialState.fetchResult, result, executorService);
    }

    /**
     * Mirrors loadInterstitial for rewarded video: it runs on the UI thread, uses one handler per
     * fetch, and attaches the listener before load.
     */
    private void loadRewarded(FetchOptions fetchOptions,
                              String placementId,
                              SettableFuture<DisplayableFetchResult> result
    ) {
        PMNAd pmn = fetchOptions.getPMNAd();
        RewardedState rewardedState;

        if (pmn != null) {
            MTGBidRewardVideoHandler bidRewardVideoHandler =
                    new MTGBidRewardVideoHandler(
                            getContextReference().getApp(),
                            null,
                            placementId
                    );

            bidRewardVideoHandler.playVideoMute(muteMode);

            rewardedState = new RewardedState(
                    null,
                    bidRewardVideoHandler
            );

            bidRewardVideoHandler.setRewardVideoListener(
                    new RewardedVideoListener(rewardedState, pmn));

            bidRewardVideoHandler.loadFromBid(pmn.getMarkup());
        } else {
            MTGRewardVideoHandler rewardVideoHandler =
                    new MTGRewardVideoHandler(
                            getContextReference().getApp(),
                            null,
                            placementId
                    );

            rewardVideoHandler.playVideoMute(muteMode);

            rewardedState = new RewardedState(
                    rewardVideoHandler,
                    null
            );

            rewardVideoHandler.setRewardVideoListener(
                    new RewardedVideoListener(rewardedState, null));

            rewardVideoHandler.load();
        }

        // As in loadInterstitial, the caller's result follows the state future that
        // RewardedVideoListener completes.
        AdapterInfo.link(rewardedState.fetchResult, result, executorService);
    }

    @Override
    public boolean onBackPressed() {
        // The adapter does not consume back presses and leaves them to the host.
        return false;
    }

    /**
     * Maps an SDK error message to a RequestFailure by taking the text after the last "errorMsg is
     * " marker; a message without the marker is compared whole. For example, "load failed,
     * errorMsg is EXCEPTION_TIMEOUT" splits into two parts, the last being "EXCEPTION_TIMEOUT",
     * which gives TIMEOUT. A null or empty message gives UNKNOWN.
     */
    public static RequestFailure parseFailure(MintegralAdapter mintegralAdapter, String errorMessage) {
        if (TextUtils.isEmpty(errorMessage)) {
            return RequestFailure.UNKNOWN;
        } else {
            String[] split = errorMessage.split("errorMsg is ");

            // split drops trailing empty strings, so a message ending in the marker leaves only
            // the text before it, which matches no case and falls to UNKNOWN.
            String substring = split[split.length - 1];

            // Matching is exact and case-sensitive; any extra characters around a code lead to
            // UNKNOWN.
            switch (substring) {
                case "EXCEPTION_APP_NOT_FOUND":
                case "EXCEPTION_UNIT_NOT_FOUND_IN_APP":
                case "EXCEPTION_UNIT_ID_EMPTY":
                case "EXCEPTION_UNIT_NOT_FOUND":
                case "EXCEPTION_UNIT_ADTYPE_ERROR":
                case "EXCEPTION_APP_ID_EMPTY":
                    return RequestFailure.CONFIGURATION_ERROR;
                case "EXCEPTION_RETURN_EMPTY":
                    return RequestFailure.NO_FILL;
                case "EXCEPTION_TIMEOUT":
                    return RequestFailure.TIMEOUT;
            }
        }

        return RequestFailure.UNKNOWN;
    }


    /**
     * Turns rewarded SDK callbacks into writes on the shared RewardedState. fetchResult is
     * completed on the video load callbacks, not on onLoadSuccess, so a fetch succeeds only once
     * the video itself is loaded.
     */
    public class RewardedVideoListener implements RewardVideoListener {

        public final RewardedState state;
        public final PMNAd pmnAd;

        public RewardedVideoListener(RewardedState state,
                                     PMNAd pmnAd) {
            this.state = state;
            this.pmnAd = pmnAd;
        }

        @Override
        public void onVideoLoadSuccess(String placementId, String unitId) {
            Logger.debug("MintegralAdapter - onVideoLoadSuccess called. PMN = " + pmnAd);

            // The cached ad shares this state, so later show, click and close callbacks reach the
            // AdDisplay built from it.
            state.fetchResult.set(
                    new DisplayableFetchResult(
                            new CachedRewardedVideoAd(state, pmnAd)
                    )
            );
        }

        @Override
        public void onLoadSuccess(String placementId, String unitId) {
            // this callback is empty
        }

        @Override
        public void onVideoLoadFail(String errorMessage) {
            // The failure is mapped through parseFailure, and the raw SDK message is also kept in
            // the FetchFailure.
            Logger.debug("MintegralAdapter - onVideoLoadFail called. PMN = " + pmnAd + ", err = " + errorMessage);

            state.fetchResult.set(
                    new DisplayableFetchResult(
                            new FetchFailure(parseFailure(MintegralAdapter.this, errorMessage),
                                    errorMessage)
                    )
            );
        }

        @Override
        public void onAdShow() {
            Logger.debug("MintegralAdapter - onAdShow called. PMN = " + pmnAd);
            // A successful show is reported as DisplayResult.SUCCESS on the same stream the caller
            // got from BaseCachedAd.show.
            state.displayEvents.sendEvent(DisplayResult.SUCCESS);
        }

        @Override
        public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
            Logger.debug("MintegralAdapter - onAdClose called. isCompleteView = " + isCompleteView);

            // A close after an incomplete view settles the reward as false; for a complete view
            // the reward relies on onVideoComplete having already set it true.
            if (!isCompleteView) {
                state.rewardFuture.set(false);
            }

            // Closing always completes closeFuture, whether the view was complete or not.
            state.closeFuture.set(true);
        }

        @Override
        public void onShowFail(String errorMessage) {
            Logger.debug("MintegralAdapter - onShowFail called. PMN = " + pmnAd + ", err = " + errorMessage);

            // A show failure goes out on the display stream as an internal error that carries the
            // SDK message.
            state.displayEvents.sendEvent(new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, errorMessage, null)));
        }

        @Override
        public void onVideoAdClicked(String placementId, String unitId) {
            Logger.debug("MintegralAdapter - onVideoAdClicked called.");
            state.clickEvents.sendEvent(true);
        }

        @Override
        public void onVideoComplete(String placementId, String unitId) {
            // Completing the video grants the reward, ahead of any close callback.
            state.rewardFuture.set(true);
        }

        @Override
        public void onEndcardShow(String placementId, String unitId) {
        }
    }

    /**
     * Same mapping as the rewarded listener, minus any reward handling: no callback here sets
     * rewardFuture, and the completion and reward-close callbacks are left empty.
     */
    public class InterstitialListener implements InterstitialVideoListener {

        public final InterstitialState state;
        public final PMNAd pmnAd;

        public InterstitialListener(InterstitialState state,
                                    PMNAd pmnAd) {
            this.state = state;
            this.pmnAd = pmnAd;
        }

        @Override
        public void onLoadSuccess(String unitId, String nbPlacementId) {
            // this callback is empty
        }

        @Override
        public void onVideoComplete(String unitId, String nbPlacementId) {

        }

        @Override
        public void onAdShow() {
            Logger.debug("MintegralAdapter - onAdShow called. PMN = " + pmnAd);
            state.displayEvents.sendEvent(DisplayResult.SUCCESS);
        }

        @Override
        public void onShowFail(String errorMessage) {
            Logger.debug("MintegralAdapter - onShowFail called. PMN = " + pmnAd + ", err = " + errorMessage);

            state.displayEvents.sendEvent(new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, errorMessage, null)));
        }

        @Override
        public void onAdClose(boolean isCompleteView) {
            Logger.debug("MintegralAdapter - onAdClose called. PMN = " + pmnAd);
            // Unlike the rewarded close, this ignores isCompleteView and only completes
            // closeFuture.
            state.closeFuture.set(true);
        }

        @Override
        public void onAdCloseWithIVReward(boolean isComplete, int alertStatus) {

        }

        @Override
        public void onEndcardShow(String unitId, String nbPlacementId) {

        }

        @Override
        public void onVideoAdClicked(String unitId, String nbPlacementId) {
            Logger.debug("MintegralAdapter - onVideoAdClicked called. PMN = " + pmnAd);
            state.clickEvents.sendEvent(true);
        }

        @Override
        public void onVideoLoadSuccess(String unitId, String nbPlacementId) {
            Logger.debug("MintegralAdapter - onVideoLoadSuccess called. PMN = " + pmnAd);

            // As with rewarded ads, only the video load callback completes the fetch;
            // onLoadSuccess is ignored.
            state.fetchResult.set(
                    new DisplayableFetchResult(
                            new CachedInterstitialVideoAd(state, pmnAd)
                    )
            );
        }

        @Override
        public void onVideoLoadFail(String errorMessage) {
            Logger.debug("MintegralAdapter - onVideoLoadFail called. PMN = " + pmnAd + ", err = " + errorMessage);

            state.fetchResult.set(
                    new DisplayableFetchResult(
                            new FetchFailure(parseFailure(MintegralAdapter.this, errorMessage),
                                    errorMessage)
                    )
            );
        }
    }

    /**
     * Holds the shared show flow; each subclass supplies isAvailable and the SDK show call for its
     * handler pair.
     */
    public abstract static class BaseCachedAd implements CachedAd {

        public final AdState state;
        public final PMNAd pmnAd;

        public BaseCachedAd(AdState state,
                            PMNAd pmnAd) {
            this.state = state;
            this.pmnAd = pmnAd;
        }

        @Override
        public AdDisplay show(MediationRequest mediationRequest) {
            AdDisplay adDisplay;

            // When not ready, the AdDisplay gets the builder's default streams carrying NOT_READY,
            // and the SDK is never asked to show.
            if (!isAvailable()) {
                AdDisplay.Builder builder = AdDisplay.newBuilder();
                adDisplay = new AdDisplay(builder);
                adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
            } else {
                AdDisplay.Builder builder = AdDisplay.newBuilder();
                // The state's streams and futures are wired into the display before showCached
                // runs, so callbacks fired by the show land in streams the caller already holds.
                builder.displayEventStream = state.displayEvents;
                builder.clickEventStream = state.clickEvents;
                builder.closeListener = state.closeFuture;
                builder.rewardListener = state.rewardFuture;
                adDisplay = new AdDisplay(builder);

                showCached();
            }

            return adDisplay;
        }

        public abstract void showCached();
    }

    public static class CachedInterstitialVideoAd extends BaseCachedAd {

        /**
         * Holds the same object as the base field, typed narrowly so that showCached and
         * isAvailable can reach the interstitial handlers.
         */
        public final InterstitialState state;

        public CachedInterstitialVideoAd(InterstitialState state,
                                         PMNAd pmnAd) {
            super(state, pmnAd);
            this.state = state;
        }

        @Override
        public void showCached() {
            Logger.debug("MintegralCachedInterstitialVideoAd - show()");

            // Whether a PMNAd was present at load time decides which handler exists; the other
            // handler is null in this state.
            if (pmnAd != null) {
                state.bidInterstitialHandler.showFromBid();
            } else {
                state.interstitialHandler.show();
            }
        }

        @Override
        public boolean isAvailable() {
            // The null check comes before readiness because only the handler matching the PMNAd
            // branch was created.
            if (pmnAd != null) {
                MTGBidInterstitialVideoHandler bidInterstitialHandler = state.bidInterstitialHandler;

                return bidInterstitialHandler != null && bidInterstitialHandler.isBidReady();
            }

            MTGInterstitialVideoHandler interstitialHandler = state.interstitialHandler;

            return interstitialHandler != null && interstitialHandler.isReady();
        }
    }

    public static class CachedRewardedVideoAd extends BaseCachedAd {

        /**
         * Same narrowing as in CachedInterstitialVideoAd, here for the rewarded handlers.
         */
        public final RewardedState state;

        public CachedRewardedVideoAd(RewardedState state,
                                     PMNAd pmnAd) {
            super(state, pmnAd);
            this.state = state;
        }

        @Override
        public void showCached() {
            Logger.debug("MintegralCachedRewardedVideoAd - show");

            // The same empty string argument is passed to the SDK on both the bid and the non-bid
            // show path.
            if (pmnAd != null) {
                state.bidRewardedHandler.showFromBid("");
            } else {
                state.rewardedHandler.show("");
            }
        }

        @Override
        public boolean isAvailable() {
            // Readiness is asked of the bid handler through isBidReady and of the plain handler
            // through isReady, each guarded against the null handler of the other branch.
            if (pmnAd != null) {
                MTGBidRewardVideoHandler bidRewardedHandler = state.bidRewardedHandler;

                return bidRewardedHandler != null && bidRewardedHandler.isBidReady();
            }

            MTGRewardVideoHandler rewardedHandler = state.rewardedHandler;

            return rewardedHandler != null && rewardedHandler.isReady();
        }
    }
}
