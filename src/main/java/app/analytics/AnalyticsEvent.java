/*
 * Models one analytics event as a required base parameter block, optional placement, instance,
 * plugin and network sections, and a free-form extras map, then flattens it into nested maps for a
 * reporter. EventFactory builds new events whose base parameters are stamped when the event is
 * created. The copy constructor duplicates an event so it can be enriched apart from its source.
 * toMap turns whichever sections are set into keyed sub-maps and leaves out every section that is
 * null.
 */
package app.analytics;

import android.content.Context;

import app.sdk.core.adapters.support.AdapterInfo;

import app.sdk.core.monitoring.analytics.params.AuditFailure;
import app.sdk.core.monitoring.analytics.params.BaseEventParams;
import app.sdk.core.monitoring.analytics.params.NetworkParams;
import app.sdk.core.monitoring.analytics.params.PlacementParams;
import app.sdk.core.monitoring.analytics.params.PluginParams;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A domain object which is built by {@link AnalyticsTracker} and passed on to the event reporter
 */
public final class AnalyticsEvent {
    /**
     * Keys and values are sent as given; the copy constructor copies these entries into a new map,
     * but the values themselves are shared between both events.
     */
    public final Map<String, Object> extras = new HashMap<>();

    public final BaseEventParams base;

    public PlacementParams placement;

    public AuditFailure instance;

    public PluginParams plugin = null;

    public List<NetworkParams> networks;

    /**
     * Builds a new map on each call; with only base set and extras {age=5}, the result holds
     * base_params and age and nothing else. A null base throws on the first read.
     */
    public Map<String, ?> toMap() {
        Map<String, Object> rawParams = new HashMap<>();
        Map<String, Object> baseParams = new HashMap<>();
        baseParams.put("connection_type", base.connectionType);
        baseParams.put("sdk_session_id", base.sessionId);
        baseParams.put("sdk_init_timestamp", base.sdkInitTimestamp);
        baseParams.put("event_version", base.eventVersion);
        baseParams.put("event_creation_timestamp", base.creationTimestamp);
        baseParams.put("event_id", base.eventId);
        rawParams.put("base_params", baseParams);
        // Extras are merged after base_params and before the optional sections, so any section
        // that is set overwrites an extras entry with the same key, and an extras key named
        // base_params would replace the base block.
        rawParams.putAll(extras);
        if (plugin != null) {
            Map<String, Object> pluginParams = new HashMap<>();
            pluginParams.put("plugin_sdk_version", plugin.pluginVersion);
            pluginParams.put("plugin_framework", plugin.framework.value);
            pluginParams.put("plugin_framework_version", plugin.frameworkVersion);
            rawParams.put("plugin_params", pluginParams);
        }
        if (placement != null) {
            Map<String, Object> requestParams = new HashMap<>();
            requestParams.put("placement_id", placement.placementId);
            // Missing ids are only sent when explicitly requested
            if (placement.requestId != null || placement.includeNullIds) {
                // When requestId is null but includeNullIds is set, the key is still written with
                // a null value, so the receiver sees an explicit null rather than a missing key.
                requestParams.put("ad_request_id", placement.requestId);
            }
            if (placement.mediationSessionId != null || placement.includeNullIds) {
                requestParams.put("mediation_session_id", placement.mediationSessionId);
            }
            requestParams.put("placement_type", placement.placementType.value);
            rawParams.put("ad_request_params", requestParams);
        }
        if (instance != null) {
            Map<String, Object> instanceParams = new HashMap<>();
            String instanceId = instance.instanceId;
            // Unlike ad_unit_id below, which is always written, instance_id and network_name are
            // left out entirely when null.
            if (instanceId != null) {
                instanceParams.put("instance_id", instanceId);
            }
            String networkName = instance.networkName;
            if (networkName != null) {
                instanceParams.put("network_name", networkName);
            }
            instanceParams.put("ad_unit_id", instance.adUnitId);
            rawParams.put("instance_params", instanceParams);
        }
        if (networks != null) {
            // One map per NetworkParams, in list order; an empty list still produces an empty
            // networks array.
            List<Map<String, Object>> networkParams = new ArrayList<>(networks.size());
            for (NetworkParams network : networks) {
                Map<String, Object> params = new HashMap<>();
                List<String> traditionalTypes = network.traditionalTypes;
                // A null type list is sent as an empty list, so every network entry carries both
                // type keys as arrays.
                if (traditionalTypes == null) {
                    traditionalTypes = Collections.emptyList();
                }
                params.put("adapter_traditional_types", traditionalTypes);
                List<String> programmaticTypes = network.programmaticTypes;
                if (programmaticTypes == null) {
                    programmaticTypes = Collections.emptyList();
                }
                params.put("adapter_programmatic_types", programmaticTypes);
                params.put("network_sdk_integrated", network.sdkIntegrated);
                params.put("network_configured", network.configured);
                params.put("network_credentials_received", network.credentialsReceived);
                params.put("network_name", network.name);
                params.put("network_version", network.version);
                params.put("network_activities_found", network.activitiesFound);
                params.put("network_permissions_found", network.permissionsFound);
                params.put("network_security_config_found", network.securityConfigFound);
                networkParams.add(params);
            }
            rawParams.put("networks", networkParams);
        }
        return rawParams;
    }

    public AnalyticsEvent(BaseEventParams base) {
        this.base = base;
    }

    /**
     * Each optional section is copied through its own copy constructor, but networks gets a new
     * ArrayList holding the same NetworkParams objects, so changes to those elements show through
     * both events.
     */
    public AnalyticsEvent(AnalyticsEvent event) {
        base = new BaseEventParams(event.base);

        placement = null;
        if (event.placement != null) {
            placement = new PlacementParams(event.placement);
        }
        instance = null;
        if (event.instance != null) {
            instance = new AuditFailure(event.instance);
        }
        plugin = null;
        if (event.plugin != null) {
            plugin = new PluginParams(event.plugin);
        }
        networks = null;
        if (event.networks != null) {
            networks = new ArrayList<>(event.networks);
        }
        extras.putAll(event.extras);
    }

    /**
     * Keeps the application context of whatever context is passed; each create call reads the
     * connection type from it.
     */
    public static final class EventFactory {
        public final Context context;
        public final Utils.b utilsProvider;

        public EventFactory(Context context, Utils.b utilsProvider) {
            this.context = context.getApplicationContext();
            this.utilsProvider = utilsProvider;
        }

        /**
         * Each call stamps the current wall-clock time and takes the SDK session id and session
         * start time from Constants, so events made at different moments differ in creation time
         * but share the session fields.
         */
        public AnalyticsEvent create(int eventType, int version) {
            return new AnalyticsEvent(new BaseEventParams(
                    eventType,
                    System.currentTimeMillis(),
                    version,
                    Constants.getSdkSessionStartTimestamp(),
                    Constants.getSdkSessionId(),
                    AdapterInfo.getConnectionType(context)
            ));
        }
    }
}
