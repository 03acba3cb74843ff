/*
 * Runs one exchange auction end to end and prints what each stage produced, asserting nothing: the
 * NetworkResult fields, whether the winner was displayed, every logged analytics event and every
 * past_impressions row. showThroughEachAdapter then configures eight network adapters, registers
 * them together, and fetches and shows one ad through each. The order matters because register
 * replaces the manager, pool and config fields. The impressions query must therefore run on the
 * manager that showed the auction winner, before the adapters are registered.
 */
package app;

import android.database.Cursor;

import app.adapters.facebook.FacebookAdapter;
import app.adapters.inmobi.AppLovinAdapter;
import app.adapters.inmobi.InMobiAdapter;
import app.adapters.inmobi.MintegralAdapter;
import app.adapters.inmobi.TapjoyAdapter;
import app.adapters.inmobi.UnityAdsAdapter;
import app.adapters.inmobi.VerizonAdapter;
import app.adapters.inmobi.VungleAdapter;

import app.mediation.result.TrackingUrls;
import app.mediation.result.WaterfallResultHandler;

import com.fyber.exchange.ExchangeServer;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants.AdType;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.mz.earn.AppTest.waitUntil;

/**
 * The mediation library's start (README "The mediation library"), not a test: with the host set up
 * (MediationTest), runs an exchange auction for an interstitial placement, shows its winner through
 * WaterfallResultHandler, and prints the result, the analytics events reported and the
 * past_impressions row the display wrote; then shows one ad through each network adapter.
 */
public class MediationExample extends MediationTest {

    @Test
    public void start() throws Exception {
        Placement placement = placement(1001, AdType.INTERSTITIAL);
        MediationRequest request = new MediationRequest(AdType.INTERSTITIAL, placement.getId());
        WaterfallAuditResult waterfall = new WaterfallAuditResult(placement, request);
        // The waterfall is built with no network models, and the auction waits at most 5000 ms.
        NetworkResult result = await(agent(placement, Collections.emptyList(), 5000).requestAuction(waterfall));
        TrackingUrls urls = result.getTrackingUrls();
        System.out.println("Auction on " + ExchangeServer.endpoint() + " for " + placement);
        System.out.println("  winner: " + result.getNetworkModel().a + ", fetch " + (result.getFetchResult().isSuccess() ? "succeeded" : "failed"));
        System.out.println("  price: " + result.pricingValue + ", demand source: " + result.demandSource + ", impression id: " + result.getImpressionId());
        System.out.println("  advertiser: " + result.advertiserDomain + ", creative: " + result.creativeId + ", campaign: " + result.campaignId);
        System.out.println("  tracking: impression " + urls.impressionUrl + ", click " + urls.clickUrl + ", completion " + urls.completionUrl);

        // The result is set on the waterfall before the handler gets it. Without it the handler
        // has nothing to show, which is the case LibraryTest's no-fill test covers.
        waterfall.e = result;
        new WaterfallResultHandler(manager, Runnable::run, config, AdType.INTERSTITIAL, placement.getId(), System.currentTimeMillis(), null)
                .onWaterfallResult(waterfall, null);
        // The displayed flag and the impressions table are read only after the request reports its
        // impression store updated.
        waitUntil(request::isImpressionStoreUpdated);
        System.out.println("Shown: " + (request.displays.get(0).adDisplayedListener.get() ? "displayed" : "not displayed"));

        System.out.println("Events reported:");
        for (JSONObject event : events()) {
            System.out.println("  " + event);
        }
        try (Cursor row = manager.mediateEndpointRequester.impressionsStore.databaseHelper.getReadableDatabase()
                .rawQuery("SELECT placement_id, ad_unit_id, network_id, timestamp FROM past_impressions", null)) {
            // moveToNext starts from before the first row, so every row is printed and an empty
            // table prints nothing.
            while (row.moveToNext()) {
                System.out.println("past_impressions: placement_id=" + row.getInt(0) + " ad_unit_id=" + row.getInt(1)
                        + " network_id=" + row.getInt(2) + " timestamp=" + row.getLong(3));
            }
        }
        // This call must stay last: register inside it rebuilds manager, so nothing after it could
        // read the auction's store.
        showThroughEachAdapter();
    }

    /**
     * Registers the network adapters in the pool as the host does, each with its settings and one
     * instance id, starts each and shows one ad fetched through it.
     */
    private void showThroughEachAdapter() throws Exception {
        // Each row holds the adapter, the ad type, its one instance id, then setting keys and
        // values in alternating order. The MintegralAdapter row gives the settings app_id=1 and
        // app_key=k; the FacebookAdapter row gives none.
        Object[][] networks = {
                {new AppLovinAdapter(), AdType.REWARDED, "zone-1", "sdk_key", "key"},
                {new MintegralAdapter(), AdType.INTERSTITIAL, "unit-1", "app_id", "1", "app_key", "k"},
                {new TapjoyAdapter(), AdType.REWARDED, "video-1", "sdk_key", "key"},
                {new UnityAdsAdapter(), AdType.REWARDED, "rewardedVideo", "game_id", "1234"},
                {new VerizonAdapter(), AdType.INTERSTITIAL, "interstitial-1", "site_id", "site"},
                {new VungleAdapter(), AdType.REWARDED, "PLACEMENT1", "app_id", "app"},
                {new FacebookAdapter(), AdType.REWARDED, "1_3"},
                {new InMobiAdapter(), AdType.INTERSTITIAL, "1001", "account_id", "acc"}};
        List<NetworkAdapter> adapters = new ArrayList<>();
        for (Object[] network : networks) {
            // copyOfRange from index 3 with String[].class turns the row's tail into configure's
            // String varargs. For the three-element FacebookAdapter row it yields an empty array.
            adapters.add(configure((NetworkAdapter) network[0], (AdType) network[1], (String) network[2], Arrays.copyOfRange(network, 3, network.length, String[].class)));
        }
        // All adapters go in one register call, so the manager is rebuilt once with all eight
        // added.
        register(adapters.toArray(new NetworkAdapter[0]));
        System.out.println("Network adapters:");
        for (Object[] network : networks) {
            // The adapter is looked up in the rebuilt pool by canonical name instead of being
            // taken from the row.
            NetworkAdapter adapter = pool.a(((NetworkAdapter) network[0]).getCanonicalName(), true);
            AdType adType = (AdType) network[1];
            await(adapter.adapterStarted);
            // Runs the main looper's queued work, so whatever the adapter posted there while
            // starting has run before the fetch.
            ShadowLooper.idleMainLooper();
            String instanceId = (String) network[2];
            // The fetch and the show use the same ad type and instance id the adapter was
            // configured with.
            FetchResult fetched = await(adapter.fetch(options(adapter.getCanonicalName(), adType, instanceId)));
            AdDisplay display = adapter.show(new MediationRequest(adType, 1), adType, instanceId);
            // A failed fetch prints the FetchResult itself. The reward future is awaited only for
            // rewarded ads.
            System.out.println("  " + adapter.getMarketingName() + " " + adType + " " + instanceId + ": fetch " + (fetched.isSuccess() ? "succeeded" : fetched)
                    + ", displayed " + await(display.adDisplayedListener) + ", closed " + await(display.closeListener)
                    + (adType == AdType.REWARDED ? ", rewarded " + await(display.rewardListener) : ""));
        }
    }
}
