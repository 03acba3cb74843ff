package app;

import android.app.Activity;
import android.app.Application;

import app.analytics.AnalyticsContext;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.auction.AuctionAgent;
import app.core.mediation.config.AdUnit;
import app.core.mediation.config.Waterfall;
import app.network.names.AdNetworkNames;
import app.sdk.core.mediation.adapters.marketplace.VampAdapter;
import app.sdk.core.monitoring.analytics.reporting.EventReporter;

import com.fyber.FairBid;
import com.fyber.exchange.ExchangeServer;
import com.fyber.fairbid.common.concurrency.ExecutorPool;
import com.fyber.fairbid.common.concurrency.PauseSignal;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.Constants.AdType;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterConfiguration;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.sdk.placements.MediateResponseParser;
import com.fyber.fairbid.sdk.placements.Placement;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.mz.earn.AppTest.waitUntil;

/**
 * Base of the mediation library's tests: does the host's part, as the SDK's runtime would. The
 * exchange stand-in runs on a free port of 127.0.0.1 and fairbid.exchange.endpoint points at it;
 * MediationManager is set up with the marketplace adapter (VampAdapter) in its pool; and
 * AnalyticsTracker.instance reports through EventReporter, whose lines the tests read back from
 * the log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MediationTest {
    public final Map<Integer, Placement> placements = new HashMap<>();
    public MediationManager manager;
    public AdapterPool pool;
    public MediateResponseParser parser;
    public MediationConfig config;

    @Before
    public void setUpHost() throws Exception {
        // Port 0 starts it on a free port, and the property below points auctions at its endpoint.
        ExchangeServer.start(0);
        System.setProperty("fairbid.exchange.endpoint", ExchangeServer.endpoint());
        Application app = RuntimeEnvironment.getApplication();
        FairBid.config.appId = "example-app";
        ContextReference context = new ContextReference(app);
        VampAdapter marketplace = new VampAdapter(context);
        marketplace.setConfiguration(new AdapterConfiguration(Collections.emptyMap(), new AdNetworkNames(), Collections.emptyList()));
        pool = new AdapterPool(Collections.<NetworkAdapter>singletonList(marketplace));
        parser = new MediateResponseParser(placements, new HashMap<>());
        config = new MediationConfig(pool, parser);
        manager = MediationManager.setUp(context, config);
        // Replaces the tracker after the manager is set up. events() reads back what this
        // EventReporter logs.
        AnalyticsTracker.instance = new AnalyticsTracker(new AnalyticsEvent.EventFactory(app, new Utils.b()), new Utils.b(), new EventReporter(), new AnalyticsContext(app));
    }

    @After
    public void stopHost() {
        ExchangeServer.stop();
        // Cleared so no test inherits an endpoint set by an earlier one, including one set by
        // AuctionTest.reply.
        System.clearProperty("fairbid.exchange.endpoint");
    }

    /** A placement of the ad type with one ad unit (id 7, auction timeout 5 s). */
    public Placement placement(int id, AdType adType) throws Exception {
        // The 7 here is the ad_unit_id that tests read back from past_impressions.
        // "fyber_marketplace" is the unit's only network.
        AdUnit adUnit = new AdUnit(7, Collections.singletonList("fyber_marketplace"), Collections.emptyList(), Collections.emptyList(), new JSONObject().put("timeout", 5), true);
        Placement placement = new Placement(id, "placement " + id, adType, Collections.singletonList(adUnit));
        // Kept in placements, the map handed to the parser in setUpHost.
        placements.put(id, placement);
        return placement;
    }

    /** An auction agent for the placement's default ad unit, with the models as its waterfall. */
    public AuctionAgent agent(Placement placement, List<NetworkModel> models, long timeoutMillis) {
        // Reads the current manager's impressions store, so an agent built before register keeps
        // the earlier one.
        Waterfall.WaterfallRequestBuilder builder = new Waterfall.WaterfallRequestBuilder(placement, pool, manager.mediateEndpointRequester.impressionsStore);
        // The given models replace whatever the builder started with.
        builder.models = models;
        return new AuctionAgent(false, timeoutMillis, new Waterfall(builder), placement, placement.getDefaultAdUnit().adUnit,
                parser.getExchangeData(), pool,
                new PauseSignal("auction"), ExecutorPool.getInstance(), manager.contextRef, new Utils.b());
    }

    /** The adapter with its settings (key/value pairs) and one instance id for the ad type, as the host configures it. */
    public static <T extends NetworkAdapter> T configure(T adapter, AdType adType, String instanceId, String... values) {
        Map<String, String> settings = new HashMap<>();
        // Values come in key/value pairs. An odd count throws on the last key, and a repeated key
        // keeps its later value.
        for (int i = 0; i < values.length; i += 2) {
            settings.put(values[i], values[i + 1]);
        }
        AdNetworkNames names = new AdNetworkNames();
        names.namesFor(adType).add(instanceId);
        adapter.setConfiguration(new AdapterConfiguration(settings, names, Collections.emptyList()));
        return adapter;
    }

    /** Adds the adapters to the host's pool and sets the MediationManager up again on it, the host's activity in front. */
    public void register(NetworkAdapter... adapters) {
        // Keeps the adapters already registered ahead of the new ones, so repeated calls add up.
        List<NetworkAdapter> all = new ArrayList<>(pool.a());
        all.addAll(Arrays.asList(adapters));
        pool = new AdapterPool(all);
        config = new MediationConfig(pool, parser);
        // Builds a new manager on a set-up Activity. Any manager or pool reference taken before
        // this call is out of date afterwards.
        manager = MediationManager.setUp(new ContextReference(Robolectric.buildActivity(Activity.class).setup().get()), config);
    }

    /** Fetch options for an instance of the network's ad type. */
    public static FetchOptions options(String network, AdType adType, String instanceId) {
        FetchOptions.a_2 builder = FetchOptions.builder(network, adType);
        builder.e = instanceId;
        return new FetchOptions(builder);
    }

    /** The future's value once it completes, the main looper (where ads show) running meanwhile (10 s at most). */
    public static <V> V await(SettableFuture<V> future) throws Exception {
        // Waits first so get() never blocks. A failed future throws its ExecutionException from
        // get().
        waitUntil(future::isDone);
        return future.get();
    }

    /** The analytics events EventReporter has written to the log, in order. */
    public static List<JSONObject> events() throws Exception {
        List<JSONObject> events = new ArrayList<>();
        // Only lines under the "FairBid" tag that start with the prefix count as events. The rest
        // of each such line must be one JSON object.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FairBid")) {
            if (item.msg.startsWith("Analytics event ")) {
                events.add(new JSONObject(item.msg.substring("Analytics event ".length())));
            }
        }
        return events;
    }

    /** The ids of the events reported, in order. */
    public static List<Integer> eventIds() throws Exception {
        List<Integer> ids = new ArrayList<>();
        for (JSONObject event : events()) {
            // Every event must carry base_params.event_id, or this throws.
            ids.add(event.getJSONObject("base_params").getInt("event_id"));
        }
        return ids;
    }
}
