package app;

import android.database.Cursor;

import app.mediation.result.TrackingUrls;
import app.mediation.result.WaterfallResultHandler;

import com.fyber.exchange.ExchangeServer;
import com.fyber.fairbid.internal.Constants.AdType;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Collections;

import static com.mz.earn.AppTest.waitUntil;

/**
 * The mediation library's start (README "The mediation library"), not a test: with the host set up
 * (MediationTest), runs an exchange auction for an interstitial placement, shows its winner through
 * WaterfallResultHandler, and prints the result, the analytics events reported and the
 * past_impressions row the display wrote.
 */
public class MediationExample extends MediationTest {

    @Test
    public void start() throws Exception {
        Placement placement = placement(1001, AdType.INTERSTITIAL);
        MediationRequest request = new MediationRequest(AdType.INTERSTITIAL, placement.getId());
        WaterfallAuditResult waterfall = new WaterfallAuditResult(placement, request);
        NetworkResult result = await(agent(placement, Collections.emptyList(), 5000).requestAuction(waterfall));
        TrackingUrls urls = result.getTrackingUrls();
        System.out.println("Auction on " + ExchangeServer.endpoint() + " for " + placement);
        System.out.println("  winner: " + result.getNetworkModel().a + ", fetch " + (result.getFetchResult().isSuccess() ? "succeeded" : "failed"));
        System.out.println("  price: " + result.pricingValue + ", demand source: " + result.demandSource + ", impression id: " + result.getImpressionId());
        System.out.println("  advertiser: " + result.advertiserDomain + ", creative: " + result.creativeId + ", campaign: " + result.campaignId);
        System.out.println("  tracking: impression " + urls.impressionUrl + ", click " + urls.clickUrl + ", completion " + urls.completionUrl);

        waterfall.e = result;
        new WaterfallResultHandler(manager, Runnable::run, config, AdType.INTERSTITIAL, placement.getId(), System.currentTimeMillis(), null)
                .onWaterfallResult(waterfall, null);
        waitUntil(request::isImpressionStoreUpdated);
        System.out.println("Shown: " + (request.displays.get(0).adDisplayedListener.get() ? "displayed" : "not displayed"));

        System.out.println("Events reported:");
        for (JSONObject event : events()) {
            System.out.println("  " + event);
        }
        try (Cursor row = manager.mediateEndpointRequester.impressionsStore.databaseHelper.getReadableDatabase()
                .rawQuery("SELECT placement_id, ad_unit_id, network_id, timestamp FROM past_impressions", null)) {
            while (row.moveToNext()) {
                System.out.println("past_impressions: placement_id=" + row.getInt(0) + " ad_unit_id=" + row.getInt(1)
                        + " network_id=" + row.getInt(2) + " timestamp=" + row.getLong(3));
            }
        }
    }
}
