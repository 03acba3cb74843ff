/*
 * Runs one server-side auction for a placement and delivers its outcome as a NetworkResult through
 * auctionFuture. requestAuction gathers programmatic bidders from the waterfall, builds a JSON
 * request from user, privacy, device, SDK and waterfall data, posts it, and blocks until the reply
 * arrives or the time budget runs out. processExchangeResponse sorts the reply by its ad type
 * header and validates it. It then either completes auctionFuture with the local waterfall result
 * or hands the fill to processProgrammaticResponse and startNetworkRequest, whose NetworkFetchTask
 * and FetchCallback set the final result. The timer, the request path and the fetch callback all
 * complete the same auctionFuture, and each failure path checks the boolean from setException
 * before it reports analytics.
 */
package app.auction;

import app.sdk.core.mediation.adapters.marketplace.VampAdapter;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.sdk.core.monitoring.analytics.params.AuditFailure;
import app.auction.AdResponse.AuctionType;
import app.auction.AdResponse.ValidationError;
import app.auction.AdResponse.ValidationOk;
import app.auction.AdResponse.ValidationResult;
import app.core.concurrency.AdapterInfo;
import app.core.exchange.ExchangeResponse;
import app.core.mediation.config.AdUnit;
import app.core.mediation.config.Waterfall;
import app.core.mediation.data.ExtraDataSerializer;
import app.mediation.result.TrackingUrls;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fyber.fairbid.common.concurrency.PauseSignal;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.http.FairBidHttpUtils;
import com.fyber.fairbid.http.connection.HttpClient;
import com.fyber.fairbid.http.requests.DefaultUserAgentProvider;
import com.fyber.fairbid.http.requests.JsonPostBodyProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Framework;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter;
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkInfo;
import com.fyber.fairbid.mediation.pmn.ProgrammaticSessionInfo;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;
import com.fyber.fairbid.sdk.session.UserSessionTracker;
import com.fyber.fairbid.user.Gender;
import com.fyber.fairbid.user.UserInfo;
import com.fyber.marketplace.fairbid.bridge.MarketplaceAuctionParameters;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one auction: startTime, finishTime and auctionFuture are per-auction state,
 * and requestAuction reads and writes them without resetting anything.
 */
public class AuctionAgent {
    /**
     * Total time budget in milliseconds, counted from startTime. Both the scheduled timeout and
     * the wait for the HTTP reply are derived from it.
     */
    public final long timeoutMillis;
    public final boolean testMode;
    public final AdapterPool adapterPool;
    public final Waterfall waterfall;
    public final Placement placement;
    public final AdUnit unitConfig;
    public final ScheduledExecutorService executor;
    /**
     * Copied as-is into the request under mediation_auction_data.exchange_data.
     */
    public final Map<String, Object> exchangeParams;
    /**
     * Single outcome of the auction. It is shared with NetworkFetchTask and FetchCallback, and
     * listeners are attached to it in requestAuction, scheduleTimeout and NetworkFetchTask.
     */
    public final SettableFuture<NetworkResult> auctionFuture = SettableFuture.create();
    public final ContextReference contextReference;
    public final TaggedLogger logger;
    public final PauseSignal pauseSignal;
    /**
     * Each time read first null-checks this object and then reads System.currentTimeMillis, so a
     * null clock makes every timing step throw.
     */
    public final Utils.b clock;
    /**
     * Set when auctionFuture completes, just before its outcome is passed on to the caller's
     * future.
     */
    public long finishTime;
    /**
     * Zero until requestAuction sets it, so getRemainingTimeout gives meaningful values only after
     * that.
     */
    public long startTime;

    public AuctionAgent(boolean testMode, long timeoutMillis, Waterfall waterfall, Placement placement, AdUnit unitConfig, Map<String, Object> exchangeParams, AdapterPool adapterPool, PauseSignal pauseSignal, ScheduledExecutorService scheduledExecutorService, ContextReference contextReference, Utils.b clock) {
        this.testMode = testMode;
        this.timeoutMillis = timeoutMillis;
        this.waterfall = waterfall;
        this.placement = placement;
        this.unitConfig = unitConfig;
        this.exchangeParams = exchangeParams;
        this.adapterPool = adapterPool;
        this.pauseSignal = pauseSignal;
        this.executor = scheduledExecutorService;
        this.contextReference = contextReference;
        this.clock = clock;
        // Tags log lines with the placement name and ad type, so placement must be non-null here.
        this.logger = new TaggedLogger(placement.getName(), placement.getAdType(), this);
    }

    /**
     * Returns a future separate from auctionFuture that receives auctionFuture's outcome once it
     * completes. The HTTP wait below blocks the calling thread for up to the remaining budget, and
     * the result may arrive later through the fetch callbacks.
     */
    public SettableFuture<NetworkResult> requestAuction(WaterfallAuditResult waterfallAuditResult) {
        NetworkAdapter networkAdapter;
        SettableFuture resultFuture = SettableFuture.create();
        // Registered before anything can complete auctionFuture, so finishTime is recorded and the
        // result is forwarded for every outcome, including an early timeout.
        this.auctionFuture.addListener(() -> onAuctionFinished(resultFuture), this.executor);
        Logger.debug(this.logger.format("go"));
        Objects.requireNonNull(this.clock);
        // Must be set before scheduleTimeout, which derives its delay from it. With timeoutMillis
        // 3000, the timer is set for about 3000 ms.
        this.startTime = System.currentTimeMillis();
        scheduleTimeout(waterfallAuditResult);
        Constants.AdType adType = this.placement.getAdType();
        ArrayList<ProgrammaticNetworkInfo> pmnBidders = new ArrayList<>();
        // Collects programmatic bidders. A network with no pooled adapter is skipped, and an
        // eligible programmatic one is added only when it returns session info. Every other
        // adapter falls through to the log line at the bottom of the loop.
        for (NetworkModel model : this.waterfall.networks) {
            // The pool is shared, so every lookup in this class holds its monitor.
            synchronized (this.adapterPool) {
                networkAdapter = this.adapterPool.a(model.a, true);
            }
            // A null adapter means this waterfall entry takes no part in the bidder list.
            if (networkAdapter == null) {
                continue;
            }
            if (networkAdapter instanceof ProgrammaticNetworkAdapter) {
                ProgrammaticNetworkAdapter programmaticNetworkAdapter = (ProgrammaticNetworkAdapter) networkAdapter;
                String placementId = model.getPlacementId();
                // Eligible only when the adapter supports this ad type programmatically and its
                // configuration marks this placement id as programmatic.
                if (programmaticNetworkAdapter.getAllProgrammaticAdTypeCapabilities().contains(adType) && programmaticNetworkAdapter.getConfiguration().isProgrammatic(placementId)) {
                    ProgrammaticSessionInfo programmaticSessionInfo = programmaticNetworkAdapter.getProgrammaticSessionInfo(model);
                    if (programmaticSessionInfo != null) {
                        pmnBidders.add(new ProgrammaticNetworkInfo(model.a, programmaticSessionInfo.a, model.getPlacementId(), programmaticSessionInfo.b, model.d));
                    }
                    // Skips the log line below whether or not session info was available.
                    continue;
                }
            }
            // Reached for non-programmatic adapters too, not only programmatic ones that lack
            // support.
            this.logger.log("NetworkModel[%s] is defined as PMN for %s [%s] and ad type [%s], but does not support it!", model.a, Integer.valueOf(networkAdapter.getInstanceNameResource()), model.getPlacementId(), adType);
        }
        String marketplaceName = Network.FYBERMARKETPLACE.getCanonicalName();
        // The marketplace adapter must be registered in the pool. The cast and the
        // getAuctionParameters call below need a non-null VampAdapter.
        synchronized (this.adapterPool) {
            networkAdapter = this.adapterPool.a(marketplaceName, true);
        }
        VampAdapter fairBidAdapter = (VampAdapter) networkAdapter;
        int id = this.placement.getId();
        // The placement id is passed as a string to obtain the parameters that feed both the
        // request body and marketplace_sdk_params.
        MarketplaceAuctionParameters auctionParameters = fairBidAdapter.bridge.getAuctionParameters(String.valueOf(id));
        UserSessionTracker userSessionTracker = MediationManager.getInstance().userSessionTracker;
        // Counted before the body is built. The same tracker later fills
        // contextual_data.user_sessions.
        userSessionTracker.trackAuction();
        // Each block below adds one top-level key to requestBody.body. Each block has its own try,
        // so a JSONException drops only that key and the rest is still sent.
        AuctionRequestBody requestBody = new AuctionRequestBody(auctionParameters);
        JSONObject clientParams = new JSONObject();
        try {
            Integer ageFromBirthdate = UserInfo.getAgeFromBirthdate();
            // Age is sent only when known and non-negative, and gender only when it is male or
            // female. Any other value leaves the key out.
            if (ageFromBirthdate != null && ageFromBirthdate.intValue() >= 0) {
                clientParams.put("age", ageFromBirthdate);
            }
            Gender gender = UserInfo.getGender();
            if (gender == Gender.MALE || gender == Gender.FEMALE) {
                clientParams.put("gender", gender.code);
            }
            // Optional override read from a system property and omitted when unset or empty.
            String distributorId = System.getProperty("fairbid.exchange.testEnvironmentConfiguration.portal");
            if (!TextUtils.isEmpty(distributorId)) {
                clientParams.put("distributor_id", distributorId);
            }
            clientParams.put("bundle_id", requestBody.deviceInfo.getBundleId());
            Context app = this.contextReference.getApp();
            // Live advertising data wins when available, and the device info value is the
            // fallback. do_not_track below follows the same choice of source.
            Utils.a_2 advertisingData = Utils.getAdvertisingData(app);
            if (advertisingData != null) {
                clientParams.put("android_advertising_id", advertisingData.a);
            } else {
                clientParams.put("android_advertising_id", requestBody.deviceInfo.getAdvertisingId());
            }
            JSONObject privacy = new JSONObject();
            SharedPreferences sharedPreferences = app.getSharedPreferences("fairbid.privacy", Context.MODE_PRIVATE);
            // True only when the stored value is exactly 1. A missing key defaults to -1 and so
            // sends false.
            privacy.put("gdpr_privacy_consent", sharedPreferences.getInt("gdpr_consent", -1) == 1);
            String gdprConsentString = sharedPreferences.getString("gdpr_consent_string", null);
            // Consent and US privacy strings are added only when stored, never as null entries.
            if (gdprConsentString != null) {
                privacy.put("gdpr_consent_string", gdprConsentString);
            }
            String usPrivacyString = sharedPreferences.getString("iab_us_privacy_string", null);
            if (usPrivacyString != null) {
                privacy.put("us_privacy", usPrivacyString);
            }
            boolean limitTrackingEnabled = requestBody.deviceInfo.isLimitTrackingEnabled();
            privacy.put("do_not_track", advertisingData != null ? advertisingData.b : limitTrackingEnabled);
            clientParams.put("privacy", privacy);
            String rawUserId = UserInfo.getRawUserId();
            if (rawUserId != null) {
                clientParams.put("publisher_supplied_user_id", rawUserId);
            }
            requestBody.body.put("client_params", clientParams);
        } catch (JSONException e) {
            Logger.error("AuctionRequestBody - Error when converting client params to json", e);
        }
        JSONObject sdkParams = new JSONObject();
        try {
            // Each SDK list is sent as a JSON array only when non-null, so an absent list omits
            // its key rather than sending an empty array.
            List<Integer> supportedApis = requestBody.sdkInfo.getSupportedApis();
            if (supportedApis != null) {
                JSONArray array = new JSONArray();
                for (Integer api : supportedApis) {
                    array.put(api);
                }
                sdkParams.put("api", array);
            }
            List<Integer> supportedProtocols = requestBody.sdkInfo.getSupportedProtocols();
            if (supportedProtocols != null) {
                JSONArray array = new JSONArray();
                for (Integer protocol : supportedProtocols) {
                    array.put(protocol);
                }
                sdkParams.put("protocols", array);
            }
            List<String> supportedMimes = requestBody.sdkInfo.getSupportedMimes();
            if (supportedMimes != null) {
                JSONArray array = new JSONArray();
                for (String mime : supportedMimes) {
                    array.put(mime);
                }
                sdkParams.put("mimes", array);
            }
            requestBody.body.put("sdk_params", sdkParams);
        } catch (JSONException | NumberFormatException e) {
            Logger.error("AuctionRequestBody - Error when converting sdk params to json", e);
        }
        JSONObject deviceParams = new JSONObject();
        try {
            deviceParams.put("height", requestBody.deviceInfo.getHeight());
            deviceParams.put("width", requestBody.deviceInfo.getWidth());
            deviceParams.put("language", requestBody.deviceInfo.getLanguage());
            deviceParams.put("device_model", requestBody.deviceInfo.getDeviceModel());
            deviceParams.put("framework_name", Framework.framework);
            List<String> inputLanguages = requestBody.deviceInfo.getInputLanguages();
            if (inputLanguages != null) {
                JSONArray array = new JSONArray();
                for (String language : inputLanguages) {
                    array.put(language);
                }
                deviceParams.put("input_languages", array);
            }
            requestBody.body.put("device_params", deviceParams);
        } catch (JSONException e) {
            Logger.error("AuctionRequestBody - Error when converting device params to json", e);
        }
        JSONObject locationParams = new JSONObject();
        try {
            locationParams.put("mobile_country_code", requestBody.deviceInfo.getMobileCountryCode());
            locationParams.put("mobile_network_code", requestBody.deviceInfo.getMobileNetworkCode());
            locationParams.put("network", requestBody.deviceInfo.getNetwork());
            locationParams.put("latitude_longitude", requestBody.deviceInfo.getLatitudeLongitude());
            locationParams.put("vertical_accuracy", requestBody.deviceInfo.getVerticalAccuracy());
            locationParams.put("horizontal_accuracy", requestBody.deviceInfo.getHorizontalAccuracy());
            locationParams.put("time_accuracy", requestBody.deviceInfo.getTimeAccuracy());
            locationParams.put("carrier", requestBody.deviceInfo.getCarrier());
            requestBody.body.put("location_params", locationParams);
        } catch (JSONException e) {
            Logger.error("AuctionRequestBody - Error when converting location params to json", e);
        }
        JSONObject requestParams = new JSONObject();
        try {
            // Test ads can be requested through this system property or through testMode further
            // down.
            if (TextUtils.equals(System.getProperty("fairbid.exchange.testEnvironmentConfiguration.pmnTestMode"), "PMN_ENABLED")) {
                requestParams.put("demand_test_ad", true);
            }
            requestParams.put("version", "2.2.0-fairbid-android-3.7.0");
            // secure is 1 when cleartext traffic is not permitted and 0 otherwise.
            requestParams.put("secure", !FairBidHttpUtils.isCleartextPermitted() ? 1 : 0);
            requestParams.put("supported_types_bitwise", requestBody.sdkInfo.getSupportedTypesBitwise());
            requestBody.body.put("request_params", requestParams);
        } catch (JSONException e) {
            Logger.error("AuctionRequestBody - Error when converting client params to json", e);
        }
        int placementId = this.placement.getId();
        int unitId = this.unitConfig.unitId;
        JSONObject unitParams = new JSONObject();
        try {
            unitParams.put("app_version", requestBody.deviceInfo.getAppVersion());
            unitParams.put("placement_id", placementId);
            unitParams.put("unit_id", unitId);
            requestBody.body.put("unit_params", unitParams);
        } catch (JSONException e) {
            Logger.error("AuctionRequestBody - Error when converting unit params to json", e);
        }
        JSONObject mediationAuctionData = new JSONObject();
        try {
            // mediation_bids comes from the waterfall audit, and pmn_bids from the bidders
            // collected in the loop above.
            mediationAuctionData.put("mediation_bids", requestBody.mediationBids(waterfallAuditResult));
            mediationAuctionData.put("pmn_bids", requestBody.pmnBids(pmnBidders));
            mediationAuctionData.put("exchange_data", new JSONObject(this.exchangeParams));
            requestBody.body.put("mediation_auction_data", mediationAuctionData);
        } catch (JSONException e) {
            Logger.error("AuctionRequestBody - Error when converting mediation auction data to json", e);
        }
        Constants.AdType auditAdType = waterfallAuditResult.a.getAdType();
        Objects.requireNonNull(this.clock);
        // Timestamp passed to userSessions so session data is computed relative to this moment.
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject contextualData = new JSONObject();
        try {
            contextualData.put("user_sessions", requestBody.userSessions(userSessionTracker, auditAdType, currentTimeMillis));
            requestBody.body.put("contextual_data", contextualData);
        } catch (JSONException e) {
            Logger.error("AuctionRequestBody - Error when converting contextual data to json", e);
        }
        JSONObject marketplaceEntry = auctionParameters.getMarketplaceEntry();
        try {
            requestBody.body.put("marketplace_sdk_params", marketplaceEntry);
        } catch (JSONException e) {
            Logger.error("AuctionRequestBody - Error when adding Marketplace SDK params to json", e);
        }
        // In test mode, demand_test_ad is added to the request_params object built above and
        // written back under the same key.
        if (this.testMode) {
            try {
                JSONObject testRequestParams = (JSONObject) requestBody.body.get("request_params");
                if (testRequestParams == null) {
                    testRequestParams = new JSONObject();
                }
                testRequestParams.put("demand_test_ad", true);
                requestBody.body.put("request_params", testRequestParams);
            } catch (JSONException e) {
                Logger.error("AuctionRequestBody - Error when converting request params to json", e);
            }
        }
        JsonPostBodyProvider postBody = new JsonPostBodyProvider(requestBody.body);
        // A non-empty system property overrides the endpoint, otherwise the unit's default
        // endpoint is used.
        String endpoint = System.getProperty("fairbid.exchange.endpoint");
        if (TextUtils.isEmpty(endpoint)) {
            endpoint = this.unitConfig.defaultEndpoint;
        }
        SettableFuture<HttpResult> responseFuture = SettableFuture.create();
        // responseHandler completes responseFuture and keeps the status code and response that the
        // catch blocks below inspect.
        AdapterStatus responseHandler = new AdapterStatus(responseFuture);
        Logger.debug("Requesting " + this.placement.getAdType().toString().toLowerCase(Locale.ENGLISH) + " from Fyber Marketplace - " + endpoint);
        AnalyticsTracker requestTracker = AnalyticsTracker.getInstance();
        // This analytics event is reported before the request is triggered, so it counts attempts
        // rather than replies.
        AnalyticsEvent requestEvent = requestTracker.eventFactory.create(2240, 1);
        requestEvent.placement = requestTracker.toRequestParams(waterfallAuditResult.b);
        requestEvent.instance = new AuditFailure(waterfallAuditResult.b());
        requestTracker.reporter.report(requestEvent);
        // Fires the POST on the executor. Its outcome reaches responseFuture through
        // responseHandler, which this thread waits on next.
        HttpClient.createHttpConnectionBuilder(endpoint).withResponseHandler(responseHandler).withPostBodyProvider(postBody).withUserAgentProvider(new DefaultUserAgentProvider(fairBidAdapter.bridge)).build().trigger(this.executor);
        try {
            // The wait uses what is left of the budget, so time spent building the body counts.
            // With a 3000 ms budget and 200 ms already used, it waits at most 2800 ms.
            HttpResult httpResult = responseFuture.get(getRemainingTimeout(), TimeUnit.MILLISECONDS);
            // A null result skips processing and leaves auctionFuture for another completer.
            if (httpResult != null) {
                this.logger.log("Request success - returned response - %s", httpResult.body.toString());
                processExchangeResponse(httpResult, waterfallAuditResult);
            }
        } catch (TimeoutException e) {
            Logger.debug(this.logger.format("Auction request timed out"));
            // Timeout is tracked only when this call completed auctionFuture, so it is not
            // reported again if the scheduled timer failed it first.
            if (this.auctionFuture.setException(e)) {
                AnalyticsTracker.getInstance().trackAuctionTimeout(waterfallAuditResult);
            }
        } catch (InterruptedException | ExecutionException e) {
            this.logger.log("Auction - exception performing the request %s", e.getLocalizedMessage());
            // A 204 reply is reported as a no-fill event before auctionFuture is failed like any
            // other request error.
            if (responseHandler.statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
                Logger.automation("Auction finished with no fill for " + waterfallAuditResult.a.getAdType());
                AnalyticsTracker noFillTracker = AnalyticsTracker.getInstance();
                AnalyticsEvent noFillEvent = noFillTracker.eventFactory.create(2259, 1);
                noFillEvent.placement = noFillTracker.toRequestParams(waterfallAuditResult.b);
                noFillEvent.instance = new AuditFailure(waterfallAuditResult.b());
                noFillTracker.reporter.report(noFillEvent);
            }
            // Adapter status is tracked only when this call completed auctionFuture and the reply
            // was not a 2xx with no response. For example, 204 with no response is not tracked,
            // but 500 is.
            if (this.auctionFuture.setException(e)) {
                int statusCode = responseHandler.statusCode;
                boolean successWithoutBody = true;
                if (statusCode < 200 || statusCode >= 300 || responseHandler.response != null) {
                    successWithoutBody = false;
                }
                if (!successWithoutBody) {
                    AnalyticsTracker.getInstance().trackAdapterStatus(responseHandler, waterfallAuditResult);
                }
            }
        }
        return resultFuture;
    }

    /**
     * Turns a successful HTTP reply into an AdResponse, fails auctionFuture when validation fails,
     * and otherwise completes the auction directly or starts the winning fetch.
     */
    public final void processExchangeResponse(HttpResult httpResult, WaterfallAuditResult waterfallAuditResult) {
        JSONObject body = httpResult.body;
        Map<String, String> headers = httpResult.headers;
        String adTypeHeader = headers.get("X-IA-Ad-Type");
        Integer adTypeCode = null;
        // A missing, empty or non-numeric header leaves the code null and yields UNKNOWN, and so
        // does any code not listed below; for example "abc" or "7" both give UNKNOWN.
        if (!TextUtils.isEmpty(adTypeHeader)) {
            try {
                adTypeCode = Integer.parseInt(adTypeHeader);
            } catch (NumberFormatException unused) {
                adTypeCode = null;
            }
        }
        // Ad type header: 4, 6 and 8 are Marketplace fills, 11 is programmatic, 14 is a local TMN fill
        AuctionType auctionType;
        if (adTypeCode == null) {
            auctionType = AuctionType.UNKNOWN;
        } else {
            int code = adTypeCode;
            if (code == 4 || code == 6 || code == 8) {
                auctionType = AuctionType.FMP;
            } else if (code == 11) {
                auctionType = AuctionType.PMN;
            } else if (code == 14) {
                auctionType = AuctionType.TMN;
            } else {
                auctionType = AuctionType.UNKNOWN;
            }
        }
        // An FMP reply takes only the completion URL from the body, with impression and click left
        // as in TrackingUrls.EMPTY. Every other type takes all three from the body.
        TrackingUrls trackingUrls = auctionType == AuctionType.FMP ? new TrackingUrls(TrackingUrls.EMPTY.impressionUrl, TrackingUrls.EMPTY.clickUrl, TrackingUrls.fromJson(body).completionUrl) : TrackingUrls.fromJson(body);
        String sessionId = headers.get("X-IA-Session");
        // Price defaults to 0.0 when the body has no auction object or no pricing_value.
        double pricingValue = Utils.getJSONEntryOrEmpty(body, "auction").optDouble("pricing_value", 0.0d);
        AdResponse adResponse;
        if (auctionType == AuctionType.TMN) {
            // A TMN reply carries only session, tracking URLs, price and type. The local waterfall
            // result supplies the ad.
            adResponse = new AdResponse(sessionId, trackingUrls, pricingValue, auctionType);
        } else {
            boolean hasAd = body.has("ad");
            JSONObject auction = body.optJSONObject("auction");
            JSONObject fallbackJson = body.optJSONObject("mediation_fallback");
            TrackingUrls fallbackTrackingUrls = null;
            if (fallbackJson != null) {
                fallbackTrackingUrls = TrackingUrls.fromJson(fallbackJson);
            }
            // Null when the body lacks ad or ad.markup, which validation below rejects for the
            // types it checks.
            String markup = Utils.getJSONEntryOrEmpty(body, "ad").optString("markup", null);
            if (auctionType == AuctionType.FMP) {
                String advertiserDomain = headers.get("X-IA-Adomain");
                String creativeId = headers.get("X-IA-Creative-ID");
                adResponse = new AdResponse(sessionId, trackingUrls, advertiserDomain, creativeId, headers.get("X-IA-Campaign-ID"), headers.get("X-IA-AdNetwork"), pricingValue, hasAd, auction, auctionType, fallbackTrackingUrls, markup);
            } else if (auctionType == AuctionType.PMN) {
                adResponse = new AdResponse(sessionId, trackingUrls, Utils.getJSONEntryOrEmpty(body, "pmn"), pricingValue, hasAd, auction, auctionType, fallbackTrackingUrls, markup);
            } else {
                // An UNKNOWN type gets an empty AdResponse, whose type is examined by the
                // validation that follows.
                adResponse = new AdResponse();
            }
        }
        int ordinal = adResponse.type.ordinal();
        // Validation depends on the type's ordinal. Ordinals 0 and 2 need ad, markup and auction,
        // plus pmn when the type is PMN. Ordinal 1 needs non-empty impression and click URLs.
        // Ordinal 3 always fails, and any other ordinal passes.
        ValidationResult validationResult = (ordinal == 0 || ordinal == 2) ? !adResponse.hasAd ? new ValidationError("Missing 'ad' key from the response") : adResponse.markup == null ? new ValidationError("Missing 'markup' key from the response") : adResponse.auction == null ? new ValidationError("Missing 'auction' key from the response") : adResponse.type == AuctionType.PMN && adResponse.pmn == null ? new ValidationError("Missing 'pmn' key from the response") : new ValidationOk() : ordinal == 1 ? TextUtils.isEmpty(adResponse.trackingUrls.impressionUrl) ? new ValidationError("Missing tracking impression url") : TextUtils.isEmpty(adResponse.trackingUrls.clickUrl) ? new ValidationError("Missing tracking click url") : new ValidationOk() : ordinal != 3 ? new ValidationOk() : new ValidationError("There was an error retrieving the ad type from the response");
        if (!validationResult.isValid()) {
            // The analytics call for a failed validation is chosen by the same ordinal, and the
            // error message is reused as the auction's exception message.
            if (ordinal == 0) {
                AnalyticsTracker.getInstance().trackAuditError(waterfallAuditResult, validationResult.getErrorMessage());
            } else if (ordinal == 2) {
                AnalyticsTracker.getInstance().trackWaterfallError(waterfallAuditResult, validationResult.getErrorMessage());
            } else if (ordinal == 3) {
                AnalyticsTracker.getInstance().trackAdapterStatus(null, waterfallAuditResult);
            }
            this.auctionFuture.setException(new Exception(validationResult.getErrorMessage()));
            return;
        }
        // A reference comparison, so the URLs are logged only when they are a different object
        // from the shared EMPTY instance.
        if (TrackingUrls.EMPTY != adResponse.trackingUrls) {
            TrackingUrls responseUrls = adResponse.trackingUrls;
            Logger.automation(String.format("[%s] Tracking URLs: impression=%s click=%s completion=%s", new Object[]{waterfallAuditResult.a.getAdType().name(), responseUrls.impressionUrl, responseUrls.clickUrl, responseUrls.completionUrl}));
        }
        if (adResponse.type == AuctionType.TMN) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            AnalyticsEvent event = tracker.eventFactory.create(2280, 1);
            event.placement = tracker.toRequestParams(waterfallAuditResult.b);
            event.instance = new AuditFailure(waterfallAuditResult.b());
            tracker.reporter.report(event);
            // The auction fails unless waterfallAuditResult.d() returns true. Otherwise,
            // waterfallAuditResult.e becomes the outcome, even when it is null.
            if (!waterfallAuditResult.d()) {
                this.auctionFuture.setException(new Exception("Auction replied with a TMN fill but there is no local TMN fill"));
                return;
            }
            NetworkResult localResult = waterfallAuditResult.e;
            if (localResult != null) {
                localResult.setTrackingUrls(adResponse.trackingUrls);
                localResult.setImpressionId(adResponse.impressionId);
            }
            Logger.automation("Auction finished with a TMN fill for " + waterfallAuditResult.a.getAdType());
            this.auctionFuture.set(waterfallAuditResult.e);
            return;
        }
        // For non-TMN replies, fallback tracking URLs and the impression id are placed on the
        // local result before the fill is fetched.
        if (adResponse.fallbackTrackingUrls != null) {
            NetworkResult localResult = waterfallAuditResult.e;
            if (localResult != null) {
                localResult.setTrackingUrls(adResponse.fallbackTrackingUrls);
                localResult.setImpressionId(adResponse.impressionId);
            }
        }
        if (adResponse.type == AuctionType.PMN) {
            try {
                // The programmatic ad is parsed from markup, the pmn object and price. A parse
                // error fails the auction instead of starting a fetch.
                processProgrammaticResponse(PMNAd.fromPmnDataResponse(adResponse.markup, adResponse.pmn, adResponse.pricingValue), waterfallAuditResult, adResponse);
            } catch (JSONException e) {
                AnalyticsTracker.getInstance().trackAuditError(waterfallAuditResult, "There was a problem parsing the json for a programmatic response");
                this.auctionFuture.setException(new Exception("There was a problem parsing the json for a programmatic response"));
            }
        } else if (adResponse.type == AuctionType.FMP) {
            // The price comes from ExchangeResponse built on the full body and headers, with the
            // response's pricing value also supplied.
            ExchangeResponse exchangeResponse = new ExchangeResponse(httpResult.body, httpResult.headers, adResponse.pricingValue);
            double price = exchangeResponse.price;
            Constants.AdType adType = waterfallAuditResult.a.getAdType();
            // The model is built on the spot rather than taken from the waterfall, with id -1,
            // empty lists and maps, and the parsed price.
            NetworkModel networkModel = new NetworkModel(Network.FYBERMARKETPLACE.getCanonicalName(), -1, adType, NetworkModel.a_2.FYBER_MARKET_PLACE, this.unitConfig.unitId, this.placement.getName(), Collections.emptyList(), Collections.emptyMap(), price, ExtraDataSerializer.serialize(new JSONObject()));
            NetworkAdapter networkAdapter;
            synchronized (this.adapterPool) {
                networkAdapter = this.adapterPool.a(networkModel.a, true);
            }
            // With an adapter, the fetch is started and the auction is completed later by
            // FetchCallback. Without one, the auction fails at once.
            if (networkAdapter != null) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                AnalyticsEvent event = tracker.withNetworkModel(tracker.eventFactory.create(2270, 1), null, waterfallAuditResult);
                tracker.reporter.report(event);
                FetchOptions.a_2 builder = FetchOptions.builder(networkModel.a, this.placement.getAdType());
                builder.e = networkModel.getPlacementId();
                builder.g = true;
                builder.h = exchangeResponse;
                builder.b = this.placement;
                FetchOptions fetchOptions = new FetchOptions(builder);
                Logger.debug(this.logger.format("processExchangeResponse [" + this.placement.getAdType() + "]"));
                startNetworkRequest(networkAdapter, networkModel, fetchOptions, waterfallAuditResult, adResponse, adResponse.demandSource);
                return;
            }
            AnalyticsTracker.getInstance().trackWaterfallError(waterfallAuditResult, "The Marketplace adapter could not be found");
            this.auctionFuture.setException(new Exception("Exchange adapter is missing"));
        }
    }

    /**
     * Finds the pooled adapter for the ad's PMN id and the first waterfall model with the same
     * canonical name, then starts the fetch with the PMNAd in the fetch options. A missing adapter
     * or model fails the auction.
     */
    public final void processProgrammaticResponse(PMNAd pmnAd, WaterfallAuditResult waterfallAuditResult, AdResponse adResponse) {
        NetworkAdapter networkAdapter;
        Logger.debug(this.logger.format("processProgrammaticResponse called for : [" + pmnAd + "]"));
        String pmnId = pmnAd.getPmnId();
        synchronized (this.adapterPool) {
            networkAdapter = this.adapterPool.a(pmnId, true);
        }
        // A null lookup also fails this check, so a missing adapter takes the same path as a
        // non-programmatic one.
        if (networkAdapter instanceof ProgrammaticNetworkAdapter) {
            String canonicalName = networkAdapter.getCanonicalName();
            int size = this.waterfall.networks.size();
            NetworkModel networkModel = null;
            // Only the first matching entry is used if the waterfall lists the network more than
            // once.
            for (int i = 0; i < size; i++) {
                NetworkModel candidate = this.waterfall.networks.get(i);
                if (canonicalName.equals(candidate.a)) {
                    networkModel = candidate;
                    break;
                }
            }
            if (networkModel != null) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                AnalyticsEvent event = tracker.withNetworkModel(tracker.eventFactory.create(2260, 1), networkModel, waterfallAuditResult);
                tracker.reporter.report(event);
                FetchOptions.a_2 builder = FetchOptions.builder(networkModel.a, this.placement.getAdType());
                builder.e = networkModel.getPlacementId();
                builder.g = true;
                builder.f = pmnAd;
                builder.b = this.placement;
                FetchOptions fetchOptions = new FetchOptions(builder);
                Logger.debug(this.logger.format("processExchangeAdResponseProgrammatic success for network: " + pmnId + " [" + this.placement.getAdType() + "]"));
                // The demand source is the adapter's marketing name followed by " bidder".
                startNetworkRequest(networkAdapter, networkModel, fetchOptions, waterfallAuditResult, adResponse, networkAdapter.getMarketingName() + " bidder");
                return;
            }
            AnalyticsTracker.getInstance().trackAuditError(waterfallAuditResult, "The waterfall doesn't contain this network as a programmatic one");
            Logger.debug(this.logger.format("There was an issue retrieving the proper network configuration from the waterfall"));
            this.auctionFuture.setException(new Exception("There was an issue retrieving the proper network configuration from the waterfall"));
            return;
        }
        AnalyticsTracker.getInstance().trackAuditError(waterfallAuditResult, "The programmatic adapter could not be found");
        Logger.debug(this.logger.format("processExchangeAdResponseProgrammatic cannot find PMN adapter for " + pmnId));
        this.auctionFuture.setException(new Exception("processExchangeAdResponseProgrammatic cannot find PMN adapter for " + pmnId));
    }

    /**
     * Runs the task through run() on the current thread. NetworkFetchTask's callback, not this
     * method, completes auctionFuture.
     */
    public final void startNetworkRequest(NetworkAdapter networkAdapter, NetworkModel networkModel, FetchOptions fetchOptions, WaterfallAuditResult waterfallAuditResult, AdResponse adResponse, String demandSource) {
        Logger.debug(this.logger.format("startNetworkRequest called for adapter: " + networkAdapter.getCanonicalName() + "[" + fetchOptions.getAdType() + "]"));
        new NetworkFetchTask(this, this.pauseSignal, this.executor, networkAdapter, fetchOptions, networkModel, waterfallAuditResult, adResponse, demandSource).run();
    }

    public final void scheduleTimeout(WaterfallAuditResult waterfallAuditResult) {
        long remainingTimeout = getRemainingTimeout();
        this.logger.log("setting timeout for %d millis", Long.valueOf(remainingTimeout));
        // The listener fires with the scheduled future's outcome, and only an error result fails
        // the auction.
        AdapterInfo.schedule(this.auctionFuture, this.executor, remainingTimeout, TimeUnit.MILLISECONDS).addListener((networkResult, th) -> onTimeoutFutureComplete(waterfallAuditResult, networkResult, th), this.executor);
    }

    /**
     * Wraps any error into a TimeoutException. It reports the timeout only if this call completed
     * auctionFuture, so an auction that already finished is left untouched.
     */
    private void onTimeoutFutureComplete(WaterfallAuditResult waterfallAuditResult, NetworkResult networkResult, Throwable th) {
        if (th != null && this.auctionFuture.setException(new TimeoutException("Auction timeout - " + th))) {
            AnalyticsTracker.getInstance().trackAuctionTimeout(waterfallAuditResult);
        }
    }

    /**
     * Can be negative once the deadline has passed. For example, with a start at 1000, a budget of
     * 3000 and now at 2500, it returns 1500.
     */
    public final long getRemainingTimeout() {
        long deadline = this.startTime + this.timeoutMillis;
        Objects.requireNonNull(this.clock);
        return deadline - System.currentTimeMillis();
    }

    /**
     * Runs on the executor when auctionFuture completes, and forwards its value or error to the
     * future returned by requestAuction.
     */
    private void onAuctionFinished(SettableFuture settableFuture) {
        Objects.requireNonNull(this.clock);
        this.finishTime = System.currentTimeMillis();
        AdapterInfo.link(this.auctionFuture, settableFuture, this.executor);
    }
}
