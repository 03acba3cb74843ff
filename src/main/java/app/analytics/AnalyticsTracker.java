/*
 * Builds and dispatches analytics events for SDK start, adapter, auction and waterfall
 * occurrences. Each track method asks the event factory for an event with a type code and version,
 * fills the placement and instance sections from mediation or audit data through the with and to
 * helpers, adds keys to extras and hands the event to the reporter on the calling thread. Only
 * sendStartEvent goes through enrichAndSend, which runs on a new thread and adds app, device,
 * advertising and plugin details before reporting. The shared tracker is reached through
 * getInstance once the static instance has been assigned.
 */
package app.analytics;

import android.os.Build;

import app.auction.AdapterStatus;
import app.sdk.core.common.fallback.EventsFallbackProvider;
import app.sdk.core.common.fallback.FallbackProviderRegistry;
import app.sdk.core.common.requests.NetworkRequestInfo;

import app.sdk.core.monitoring.analytics.params.AdapterError;
import app.sdk.core.monitoring.analytics.params.AuditFailure;
import app.sdk.core.monitoring.analytics.params.PlacementParams;
import app.sdk.core.monitoring.analytics.params.PluginParams;
import app.sdk.core.monitoring.analytics.reporting.EventReporter;

import com.fyber.FairBid;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Framework;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;
import com.fyber.fairbid.user.UserInfo;
import com.fyber.marketplace.fairbid.bridge.MarketplaceBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AnalyticsTracker {
    public static AnalyticsTracker instance;

    public final AnalyticsEvent.EventFactory eventFactory;
    public final Utils.b utils;
    public final EventReporter reporter;
    public final AnalyticsContext context;

    public AnalyticsTracker(AnalyticsEvent.EventFactory eventFactory, Utils.b utils, EventReporter reporter, AnalyticsContext context) {
        this.eventFactory = eventFactory;
        this.utils = utils;
        this.reporter = reporter;
        this.context = context;
    }

    /**
     * Throws NullPointerException instead of returning null while instance is still unassigned.
     */
    public synchronized static AnalyticsTracker getInstance() {
        if (instance == null) {
            throw new NullPointerException("Analytics module was not initialized");
        }

        return instance;
    }

    public void sendStartEvent() {
        // The event and its creation timestamp are made on the caller's thread; only enrichment,
        // which can block for up to five seconds on advertising data, runs on the new thread.
        final AnalyticsEvent event = eventFactory.create(2000, 1);
        new Thread(() -> enrichAndSend(event)).start();
    }

    /**
     * Mutates and returns the same event after applying withAuditResult; age and latency are
     * stored in extras as longs.
     */
    public final AnalyticsEvent withAgeAndLatency(AnalyticsEvent event, WaterfallAuditResult auditResult,
                                                  long latency, long age) {
        event = withAuditResult(event, auditResult);
        event.extras.put("age", age);
        event.extras.put("latency", latency);

        return event;
    }

    public final AnalyticsEvent withAuditResult(AnalyticsEvent event, WaterfallAuditResult auditResult) {
        event.placement = toRequestParams(auditResult.b);
        // When auditResult.d() is true the instance section comes from the network model of
        // auditResult.e; otherwise it is built from auditResult.b(), so the section is set on both
        // branches.
        if (auditResult.d()) {
            event.instance = toInstanceParams(auditResult.e.getNetworkModel());
        } else {
            event.instance = new AuditFailure(auditResult.b());
        }
        return event;
    }

    public final AnalyticsEvent withInstance(AnalyticsEvent event, NetworkRequestInfo requestInfo) {
        event.instance = toInstanceParams(requestInfo.networkModel);

        return event;
    }

    public final AnalyticsEvent withNetworkModel(AnalyticsEvent event, NetworkModel networkModel,
                                                 WaterfallAuditResult auditResult) {
        event.placement = toRequestParams(auditResult.b);
        // Callers passing null, such as the waterfall and audit trackers, always get the instance
        // section built from auditResult.b().
        if (networkModel != null) {
            event.instance = toInstanceParams(networkModel);
        } else {
            event.instance = new AuditFailure(auditResult.b());
        }
        return event;
    }

    /**
     * Passes networkModel.h, networkModel.a and the model's placement id to AuditFailure in that
     * order.
     */
    public final AuditFailure toInstanceParams(NetworkModel networkModel) {
        return new AuditFailure(
                networkModel.h,
                networkModel.a,
                networkModel.getPlacementId()
        );
    }

    /**
     * The ad type is mapped to a placement type through PlacementTypeMapper, while the ids pass
     * through as they are, so null ids reach toMap, where includeNullIds decides whether they are
     * sent.
     */
    public final PlacementParams toRequestParams(MediationRequest request) {
        return new PlacementParams(
                request.getRequestId(),
                request.getMediationSessionId(),
                PlacementParams.PlacementTypeMapper.fromAdType(request.getAdType()),
                request.getPlacementId()
        );
    }

    /**
     * Codes follow the EnumSet's iteration order, which is ordinal order, and ordinals without a
     * code are skipped; ordinals {1, 3} give [INT, BAN], and an empty set gives an empty list.
     */
    public final List<String> toAdTypeCodes(EnumSet<Constants.AdType> adTypes) {
        List<String> adTypeCodes = new ArrayList<>();
        for (Constants.AdType adType : adTypes) {
            // Ordinals 1, 2 and 3 are interstitial, rewarded and banner
            switch (adType.ordinal()) {
                case 1:
                    adTypeCodes.add("INT");
                    break;
                case 2:
                    adTypeCodes.add("RW");
                    break;
                case 3:
                    adTypeCodes.add("BAN");
                    break;
            }
        }

        return adTypeCodes;
    }

    private void enrichAndSend(AnalyticsEvent event) {
        // Works on a copy, so the extras and plugin section added below never appear on the event
        // that was passed in.
        event = new AnalyticsEvent(event);
        if (Utils.isAmazon()) {
            event.extras.put("amazon_device_id", Utils.getDeviceId(context.context));
        }
        event.extras.put("auto_requesting_enabled", FairBid.config.isAutoRequestingEnabled());
        event.extras.put("app_id", FairBid.config.appId);
        event.extras.put("app_name", Utils.getAppName(context.context));
        event.extras.put("app_version", Utils.getAppVersion(context.context));
        event.extras.put("bundle_id", Utils.getPackageName(context.context));
        event.extras.put("country_code", Utils.getCountryIso(context.context));
        event.extras.put("device_model", Build.MODEL);
        event.extras.put("device_type", Utils.isTablet(context.context) ? "tablet" : "phone");
        event.extras.put("gow_sdk_integrated", false);
        Locale locale = Utils.getLocale(context.context);
        if (locale != null) {
            // Lower-cases with Locale.US so the sent language code does not depend on the device's
            // default locale, whose case rules can differ.
            event.extras.put("language_code", locale.getLanguage().toLowerCase(Locale.US));
        }
        event.extras.put("os_name", "android");
        event.extras.put("os_version", Build.VERSION.RELEASE);
        event.extras.put("renderer_version", MarketplaceBridge.getVersion());
        event.extras.put("sdk_version", "3.7.0");
        String rawUserId = UserInfo.getRawUserId();
        if (rawUserId != null) {
            event.extras.put("user_id", rawUserId);
        }

        try {
            // Blocks this background thread for at most five seconds; on timeout, failure or
            // interruption the two advertising keys are left out and the event is still reported.
            Utils.a_2 advertisingData = (Utils.a_2) Utils.loadAdvertisingData(context.context).get(5, TimeUnit.SECONDS);
            if (advertisingData != null) {
                event.extras.put("AAID", advertisingData.a);
                // The flag sent is the negation of advertisingData.b.
                event.extras.put("advertising_tracking_enabled", !advertisingData.b);
            }
        } catch (ExecutionException | TimeoutException | InterruptedException ignored) {
        }
        // A null framework or the native one leaves plugin unset, so toMap sends no plugin_params.
        if (Framework.framework != null && !"native".equals(Framework.framework)) {
            PluginParams.PluginFramework framework = PluginParams.PluginFramework.frameworks.get(Framework.framework);
            if (framework == null) {
                // A framework name missing from the lookup throws here on the background thread,
                // before report is reached, so that event is not sent.
                throw new IllegalArgumentException(Framework.framework);
            }
            String pluginVersionName = Framework.pluginVersion;
            if (pluginVersionName == null) {
                // A null plugin version is replaced by the literal unknown before PluginParams is
                // built.
                pluginVersionName = "unknown";
            }
            event.plugin = new PluginParams(framework, Framework.frameworkVersion, pluginVersionName);
        }

        reporter.report(event);
    }

    /**
     * If the registry rejects the provider, the error is only logged and no exception reaches the
     * caller.
     */
    public void setFallbackProvider(EventsFallbackProvider fallbackProvider) {
        try {
            reporter.fallbackRegistry.setFallbackProvider(fallbackProvider);
        } catch (FallbackProviderRegistry.FallbackProviderException e) {
            Logger.error("The analytics events fallback provider cannot be set - default values will be used");
        }
    }

    public void trackAdapterError(String instanceId, AdapterError adapterError) {
        final AnalyticsEvent event = eventFactory.create(2102, 1);
        final String errorMessage;
        // Ordinals 0 to 4 map to fixed messages; any other ordinal is sent as Unknown.
        switch (adapterError.ordinal()) {
            case 0:
                errorMessage = "Adapter not found";
                break;
            case 1:
                errorMessage = "Invalid credentials";
                break;
            case 2:
                errorMessage = "SDK not found";
                break;
            case 3:
                errorMessage = "Missing activities";
                break;
            case 4:
                errorMessage = "Network not configured";
                break;
            default:
                errorMessage = "Unknown";
        }

        event.extras.put("error_message", errorMessage);
        // Goes into extras, not the instance field, so toMap sends this single-entry map as
        // instance_params.
        event.extras.put("instance_params", Collections.singletonMap("instance_id", instanceId));

        reporter.report(event);
    }

    public void trackAdType(Constants.AdType adType, int placementId, WaterfallAuditResult auditResult) {
        final AnalyticsEvent event = eventFactory.create(2300, 1);
        // Without an audit result, the placement is built from the ad type and the given placement
        // id alone, with null request and session ids.
        if (auditResult != null) {
            event.placement = toRequestParams(auditResult.b);
        } else {
            event.placement = new PlacementParams(
                    null,
                    null,
                    PlacementParams.PlacementTypeMapper.fromAdType(adType),
                    placementId
            );
        }

        reporter.report(event);
    }

    public void trackAdapterStatus(AdapterStatus responseHandler, WaterfallAuditResult auditResult) {
        final AnalyticsEvent event = eventFactory.create(2252, 1);
        event.placement = toRequestParams(auditResult.b);
        // A null status handler is reported as status code -1.
        Integer statusCode = responseHandler != null ? responseHandler.statusCode : -1;
        event.extras.put("status_code", statusCode);
        event.instance = new AuditFailure(auditResult.b());
        reporter.report(event);
    }

    public void trackBannerRefresh(MediationRequest mediationRequest) {
        final AnalyticsEvent event = eventFactory.create(2430, 1);
        event.placement = toRequestParams(mediationRequest);
        event.extras.put("refresh_interval", mediationRequest.getBannerRefreshInterval());
        reporter.report(event);
    }

    public void trackAuctionTimeout(WaterfallAuditResult auditResult) {
        final AnalyticsEvent event = eventFactory.create(2251, 2);
        event.placement = toRequestParams(auditResult.b);
        event.instance = new AuditFailure(auditResult.b());

        // The timeout is read from the default ad unit of auditResult.a; this event is created
        // with version 2, unlike the other track methods here.
        Integer auctionTimeout = auditResult.a.getDefaultAdUnit().a();
        event.extras.put("auction_timeout", auctionTimeout);

        reporter.report(event);
    }

    public void trackWaterfallError(WaterfallAuditResult auditResult,
                                    String errorMessage) {
        // Passes null as the network model, so the instance section always comes from
        // auditResult.b().
        final AnalyticsEvent event = withNetworkModel(eventFactory.create(2261, 1), null, auditResult);
        event.extras.put("error_message", errorMessage);

        reporter.report(event);
    }

    public void trackNetworkLatencyError(NetworkModel networkModel,
                                         WaterfallAuditResult auditResult,
                                         long latency, String errorMessage) {
        // Uses the given network model when present and falls back to auditResult.b() when it is
        // null.
        final AnalyticsEvent event = withNetworkModel(eventFactory.create(2264, 1), networkModel, auditResult);
        event.extras.put("latency", latency);
        event.extras.put("error_message", errorMessage);

        reporter.report(event);
    }

    public void trackRequestLatency(MediationRequest mediationRequest,
                                    NetworkRequestInfo requestInfo, long latency) {
        // withInstance sets only the instance section, so the placement is filled from
        // mediationRequest right after it.
        final AnalyticsEvent event = withInstance(eventFactory.create(2231, 1), requestInfo);
        event.placement = toRequestParams(mediationRequest);
        event.extras.put("latency", latency);
        reporter.report(event);
    }

    public void trackWaterfallLatency(WaterfallAuditResult auditResult,
                                      long latency, String errorMessage) {
        // Follows the same null-model path as trackWaterfallError but also records latency; a null
        // errorMessage is stored as a null value in extras.
        final AnalyticsEvent event = withNetworkModel(eventFactory.create(2274, 1), null, auditResult);
        event.extras.put("latency", latency);
        event.extras.put("error_message", errorMessage);

        reporter.report(event);
    }

    public void trackAuditError(WaterfallAuditResult auditResult, String errorMessage) {
        // Same shape as trackWaterfallError, under its own event type code.
        final AnalyticsEvent event = withNetworkModel(eventFactory.create(2271, 1), null, auditResult);
        event.extras.put("error_message", errorMessage);

        reporter.report(event);
    }
}
