/*
 * Drives WaterfallResultHandler with an auction result or with an empty waterfall, and checks the
 * display it starts, the lifecycle event it publishes and the past_impressions row it writes. It
 * then checks smaller pieces one at a time: marketplace ads refusing a second show, an adapter
 * error reaching the analytics log, MessageBus routing by message id, AdCache entry reuse and
 * TrackingUrls parsing. handler() must run before onWaterfallResult, because handler() is what
 * subscribes lifecycleEvents to the manager's publisher.
 */
package app;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import app.adapters.inmobi.VampInterstitialListener;
import app.adapters.inmobi.VampRewardedListener;
import app.ads.events.AdLifecycleEvents;
import app.analytics.AnalyticsTracker;
import app.mediation.cache.AdCache;
import app.mediation.cache.CacheEntry;
import app.mediation.result.TrackingUrls;
import app.mediation.result.WaterfallResultHandler;
import app.messaging.MessageBus;
import app.sdk.core.mediation.adapters.marketplace.VampAdapter;
import app.sdk.core.monitoring.analytics.params.AdapterError;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Constants.AdType;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.mz.earn.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The waterfall winner shown (WaterfallResultHandler), analytics reaching the log, and the small
 * parts: the message bus, the ad cache and tracking URLs.
 */
public class LibraryTest extends MediationTest {

    /**
     * Filled only once handler() subscribes it. JUnit makes a new test instance for each test
     * method, so every test starts with this list empty, and index 0 is the first event published
     * after subscribing.
     */
    private final List<Object> lifecycleEvents = new ArrayList<>();

    private WaterfallResultHandler handler(Placement placement) {
        // Runnable::run as the listener's runner adds each event on the thread that publishes it,
        // so the no-fill test can read the list right after onWaterfallResult returns.
        manager.adLifecycleEventStream.publisher.addListener(lifecycleEvents::add, Runnable::run);
        return new WaterfallResultHandler(manager, Runnable::run, config, placement.getAdType(), placement.getId(), System.currentTimeMillis(), null);
    }

    @Test
    public void auctionWinnerIsShownAndItsImpressionStored() throws Exception {
        Placement placement = placement(1001, AdType.INTERSTITIAL);
        MediationRequest request = new MediationRequest(AdType.INTERSTITIAL, placement.getId());
        WaterfallAuditResult waterfall = new WaterfallAuditResult(placement, request);
        // The auction runs with no network models and a 5000 ms timeout. Its awaited result is set
        // on the waterfall before the handler sees it; the no-fill test leaves it unset.
        waterfall.e = await(agent(placement, Collections.emptyList(), 5000).requestAuction(waterfall));
        handler(placement).onWaterfallResult(waterfall, null);
        // The impression write can finish after onWaterfallResult returns, so without this wait
        // the query below could find no row.
        waitUntil(request::isImpressionStoreUpdated);

        AdLifecycleEvents.ShowEvent shown = (AdLifecycleEvents.ShowEvent) lifecycleEvents.get(0);
        assertSame(request.displays.get(0), shown.adDisplay);
        assertTrue(shown.adDisplay.adDisplayedListener.get());
        // Reads the store's SQLite table directly. 1001 is the id given to placement(), and 7 is
        // the ad unit id that MediationTest.placement gives every placement.
        try (Cursor row = manager.mediateEndpointRequester.impressionsStore.databaseHelper.getReadableDatabase()
                .rawQuery("SELECT placement_id, ad_unit_id FROM past_impressions", null)) {
            assertTrue(row.moveToFirst());
            assertEquals(1001, row.getInt(0));
            assertEquals(7, row.getInt(1));
        }
        // the interstitial closed, so the next one is requested
        waitUntil(() -> !manager.requests.isEmpty() && manager.requests.get(0).isAutoRequest());
    }

    @Test
    public void noFillFailsTheDisplay() throws Exception {
        Placement placement = placement(1002, AdType.REWARDED);
        MediationRequest request = new MediationRequest(AdType.REWARDED, placement.getId());
        // No auction result is set on this waterfall. The assertions expect a NO_FILL failure,
        // that same failure as the ShowEvent's displayResult, and event 2300 in the log.
        handler(placement).onWaterfallResult(new WaterfallAuditResult(placement, request), null);

        assertEquals(RequestFailure.NO_FILL, request.displayFailure.error.requestFailure);
        assertSame(request.displayFailure, ((AdLifecycleEvents.ShowEvent) lifecycleEvents.get(0)).displayResult);
        assertTrue(eventIds().contains(2300));
    }

    @Test
    public void marketplaceAdShownAgainFailsTheDisplay() throws Exception {
        // The cast relies on the base set-up building the pool from a single VampAdapter. The ads
        // are loaded through its bridge directly, with no auction.
        VampAdapter vamp = (VampAdapter) pool.a().get(0);
        SettableFuture<DisplayableFetchResult> interstitial = SettableFuture.create();
        SettableFuture<DisplayableFetchResult> rewarded = SettableFuture.create();
        vamp.bridge.loadInterstitialAd("1", reply("interstitial"), Collections.emptyMap(), new VampInterstitialListener(vamp, interstitial));
        vamp.bridge.loadRewardedAd("1", reply("rewarded"), Collections.emptyMap(), new VampRewardedListener(vamp, rewarded));
        // Each ad is shown twice: the first show must complete closeListener true, and the second
        // must complete adDisplayedListener false. Both shows pass an interstitial request, the
        // rewarded ad's included.
        for (CachedAd ad : new CachedAd[]{await(interstitial).cachedAd, await(rewarded).cachedAd}) {
            assertTrue(await(ad.show(new MediationRequest(AdType.INTERSTITIAL, 1)).closeListener));
            assertFalse(await(ad.show(new MediationRequest(AdType.INTERSTITIAL, 1)).adDisplayedListener));
        }
    }

    /**
     * The markup is a JSON string, not a nested object; reply("rewarded") puts the serialized
     * fields format "rewarded", placement_id "1" and text "ad" under ad.markup.
     */
    private static JSONObject reply(String format) throws Exception {
        return new JSONObject().put("ad", new JSONObject().put("markup", new JSONObject().put("format", format).put("placement_id", "1").put("text", "ad").toString()));
    }

    @Test
    public void adapterErrorEventReachesTheLog() throws Exception {
        // events().get(0) below assumes this is the first analytics event the test logs, carrying
        // event id 2102 and the error's message text.
        AnalyticsTracker.getInstance().trackAdapterError("zone-9", AdapterError.MISSING_ACTIVITIES);

        JSONObject event = events().get(0);
        assertEquals(2102, event.getJSONObject("base_params").getInt("event_id"));
        assertEquals("Missing activities", event.getString("error_message"));
        assertEquals("zone-9", event.getJSONObject("instance_params").getString("instance_id"));
    }

    @Test
    public void messageBusDeliversToTheCallbacksOfTheMessageId() {
        List<Integer> received = new ArrayList<>();
        Handler.Callback callback = message -> received.add(message.what);
        // The id 5 callback records negated ids, so a wrong delivery to it would show up as -4 in
        // received.
        MessageBus.addCallback(4, callback);
        MessageBus.addCallback(5, message -> received.add(-message.what));
        MessageBus.handler.sendMessage(Message.obtain(MessageBus.handler, 4));
        // Runs the main looper's pending messages so the send is delivered before the next step.
        ShadowLooper.idleMainLooper();
        // After removal, the second message 4 must reach no callback, so received ends as just
        // [4].
        MessageBus.removeCallback(4, callback);
        MessageBus.handler.sendMessage(Message.obtain(MessageBus.handler, 4));
        ShadowLooper.idleMainLooper();

        assertEquals(Collections.singletonList(4), received);
    }

    @Test
    public void adCacheKeepsOneEntryPerAdTypeAndInstance() {
        AdCache cache = new AdCache();
        CacheEntry entry = cache.obtainEntry(options("applovin", AdType.INTERSTITIAL, "zone-1"));

        assertSame(entry, cache.obtainEntry(options("applovin", AdType.INTERSTITIAL, "zone-1")));
        assertNotSame(entry, cache.obtainEntry(options("applovin", AdType.REWARDED, "zone-1")));
        assertNotSame(entry, cache.obtainEntry(options("applovin", AdType.INTERSTITIAL, "zone-2")));
        // Marking the entry ready with a cached ad whose isAvailable is false makes the next
        // lookup for the same key return a different entry, as the final assertion expects.
        entry.fetchStatus = NetworkAdapter.d.ready;
        entry.cachedAd = new CachedAd() {
            public boolean isAvailable() {
                return false;
            }

            public com.fyber.fairbid.common.lifecycle.AdDisplay show(MediationRequest request) {
                return null;
            }
        };
        assertNotSame(entry, cache.obtainEntry(options("applovin", AdType.INTERSTITIAL, "zone-1")));
    }

    @Test
    public void trackingUrlsFromJsonLeaveMissingOnesEmpty() throws Exception {
        // Only impression and completion are given; the absent click key must come back as an
        // empty string, not null.
        TrackingUrls urls = TrackingUrls.fromJson(new JSONObject().put("impression", "http://i").put("completion", "http://d"));

        assertEquals("http://i", urls.impressionUrl);
        assertEquals("", urls.clickUrl);
        assertEquals("http://d", urls.completionUrl);
    }
}
