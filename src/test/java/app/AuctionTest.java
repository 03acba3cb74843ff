package app;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants.AdType;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import static com.mz.earn.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The exchange auction (AuctionAgent.requestAuction): the exchange stand-in's marketplace fill for
 * each ad type, then each kind of reply, from a server that gives a set reply.
 */
public class AuctionTest extends MediationTest {
    /**
     * Replaced by each reply call, null until the first one, and stopped after every test.
     */
    private HttpServer exchange;

    @After
    public void stopExchange() {
        if (exchange != null) {
            exchange.stop(0);
        }
    }

    /** The auction goes to a server that answers each request with this reply, after the delay. */
    private void reply(int status, String headers, String body, long delayMillis) throws IOException {
        // Stops the previous server first, so a test that calls reply several times leaves only
        // the last one running.
        stopExchange();
        // Port 0 binds a free loopback port, and the endpoint below reads it back.
        exchange = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The root context matches every path, so the /auction path of the endpoint reaches this
        // handler.
        exchange.createContext("/", call -> {
            call.getRequestBody().readAllBytes();
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                return;
            }
            // Headers are "name:value" pairs joined by commas. An empty string or a pair without a
            // colon throws here, and neither name nor value may hold a comma or colon.
            for (String header : headers.split(",")) {
                String[] nameValue = header.split(":");
                call.getResponseHeaders().add(nameValue[0], nameValue[1]);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 sends no body, which a 204 needs. A length of 0 would mean a chunked
            // body of any length.
            call.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            call.getResponseBody().write(bytes);
            call.close();
        });
        exchange.start();
        // Overrides the ExchangeServer endpoint that setUpHost set. Tests that never call reply
        // keep reaching ExchangeServer.
        System.setProperty("fairbid.exchange.endpoint", "http://127.0.0.1:" + exchange.getAddress().getPort() + "/auction");
    }

    /** An audit of a new interstitial request for the placement, with a local fill at the price, or none. */
    private WaterfallAuditResult audit(Placement placement, Double localPrice) {
        WaterfallAuditResult audit = new WaterfallAuditResult(placement, new MediationRequest(placement.getAdType(), placement.getId()));
        if (localPrice != null) {
            NetworkModel model = new NetworkModel("applovin", 3, placement.getAdType(), null, 7, "zone-1", Collections.emptyList(), Collections.emptyMap(), localPrice, Collections.emptyMap());
            audit.e = new NetworkResult.Builder(new FetchResult(), model, null).build();
        }
        return audit;
    }

    private SettableFuture<NetworkResult> auction(WaterfallAuditResult audit, long timeoutMillis) {
        return agent(audit.a, Collections.emptyList(), timeoutMillis).requestAuction(audit);
    }

    /** The exception the auction failed with. */
    private static Throwable failure(SettableFuture<NetworkResult> auction) throws Exception {
        // Waits first so get() cannot block. A normal completion falls through to fail.
        waitUntil(auction::isDone);
        try {
            auction.get();
        } catch (ExecutionException e) {
            return e.getCause();
        }
        fail("the auction did not fail");
        // Never reached after fail, but the method still needs a return.
        return null;
    }

    @Test
    public void marketplaceFillForEachAdTypeBeatsTheLocalBid() throws Exception {
        int id = 2000;
        for (AdType adType : new AdType[]{AdType.BANNER, AdType.INTERSTITIAL, AdType.REWARDED}) {
            // Ids run 2001, 2002, 2003, so the creative ids are "banner-2001", "interstitial-2002"
            // and "rewarded-2003". The marketplace fill of 0.51 has to beat the local bid of 0.5.
            WaterfallAuditResult audit = audit(placement(++id, adType), 0.5);
            NetworkResult result = await(auction(audit, 5000));
            assertTrue(adType + " fetched", result.getFetchResult().isSuccess());
            assertEquals("fyber_marketplace", result.getNetworkModel().a);
            assertEquals(adType, result.getNetworkModel().g);
            assertEquals(0.51, result.pricingValue, 1e-9);
            assertEquals(adType.name().toLowerCase() + "-" + id, result.creativeId);
            assertTrue(result.getTrackingUrls().completionUrl.contains("session=" + result.getImpressionId()));
        }
        // Each of these ids must appear at least once over the three auctions, in any order.
        assertTrue(eventIds().containsAll(java.util.Arrays.asList(2240, 2270, 2272, 2273)));
    }

    @Test
    public void programmaticReplyNeedsItsAdapterInThePool() throws Exception {
        reply(200, "X-IA-Ad-Type:11,X-IA-Session:s-1", "{\"ad\":{\"markup\":\"{}\"},\"auction\":{\"pricing_value\":1.5},\"pmn\":{\"network\":\"tapjoy\"}}", 0);
        Throwable failure = failure(auction(audit(placement(3001, AdType.INTERSTITIAL), null), 5000));
        // The pool holds only VampAdapter, so no tapjoy adapter is found.
        assertEquals("processExchangeAdResponseProgrammatic cannot find PMN adapter for tapjoy", failure.getMessage());
        assertTrue(eventIds().contains(2271));
    }

    @Test
    public void localFillReplyCompletesWithTheLocalResultOrFails() throws Exception {
        reply(200, "X-IA-Ad-Type:14,X-IA-Session:s-14", "{\"auction\":{\"pricing_value\":0.5},\"impression\":\"http://i\",\"click\":\"http://c\",\"completion\":\"http://d\"}", 0);
        Placement placement = placement(4001, AdType.REWARDED);
        WaterfallAuditResult audit = audit(placement, 0.5);
        NetworkResult result = await(auction(audit, 5000));
        // The reply carries no ad of its own. The auction completes with the very result object
        // the audit already held, with the reply's click URL and session set on it.
        assertSame(audit.e, result);
        assertEquals("http://c", result.getTrackingUrls().clickUrl);
        assertEquals("s-14", result.getImpressionId());
        // Same placement and reply but no local price, so there is nothing to complete with.
        assertEquals("Auction replied with a TMN fill but there is no local TMN fill", failure(auction(audit(placement, null), 5000)).getMessage());
        assertTrue(eventIds().contains(2280));
    }

    @Test
    public void invalidRepliesFailTheAuction() throws Exception {
        Placement placement = placement(5001, AdType.INTERSTITIAL);
        reply(200, "X-IA-Ad-Type:6", "{\"ad\":{},\"auction\":{\"pricing_value\":1}}", 0);
        assertEquals("Missing 'markup' key from the response", failure(auction(audit(placement, null), 5000)).getMessage());
        assertTrue(eventIds().contains(2261));
        reply(200, "X-IA-Ad-Type:14", "{\"impression\":\"http://i\"}", 0);
        assertEquals("Missing tracking click url", failure(auction(audit(placement, 0.5), 5000)).getMessage());
        // An ad-type header value the auction does not know.
        reply(200, "X-IA-Ad-Type:99", "{}", 0);
        assertEquals("There was an error retrieving the ad type from the response", failure(auction(audit(placement, null), 5000)).getMessage());
        assertTrue(eventIds().contains(2252));
    }

    @Test
    public void noContentIsANoFill() throws Exception {
        reply(204, "X-IA-Session:s-204", "", 0);
        failure(auction(audit(placement(6001, AdType.BANNER), null), 5000));
        assertTrue(eventIds().contains(2259));
        // Unlike the unknown ad type, no content counts as no fill and is not reported as an
        // ad-type error.
        assertFalse(eventIds().contains(2252));
    }

    @Test
    public void slowExchangeTimesTheAuctionOut() throws Exception {
        // The reply waits 3000 ms, ten times the auction's 300 ms timeout.
        reply(200, "X-IA-Ad-Type:14", "{}", 3000);
        assertTrue(failure(auction(audit(placement(7001, AdType.INTERSTITIAL), null), 300)) instanceof TimeoutException);
        // Gives the late reply time to arrive, so a second report of 2251 would show in the count.
        Thread.sleep(500);
        assertEquals(1, Collections.frequency(eventIds(), 2251));
    }
}
