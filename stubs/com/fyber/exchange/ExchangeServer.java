// Stand-in for the ad exchange that the mediation library's auction (app/auction/AuctionAgent) POSTs its
// request to (the endpoint in the fairbid.exchange.endpoint setting), which cannot be had: a small
// server on the JDK's com.sun.net.httpserver, on 127.0.0.1 only, that answers each auction from the
// request it gets. It reads unit_params.placement_id and unit_id, mediation_auction_data.pmn_bids
// (network, placement_id, token) and mediation_bids (price), marketplace_sdk_params.app_id and
// contextual_data.user_sessions.ad_type, and replies with the first rule that applies:
//  1. a PMN bidder is named: programmatic fill (X-IA-Ad-Type 11) for the first one, its network and
//     placement echoed in "pmn", the markup {"id": session id, "ext_data": the bidder's token};
//  2. marketplace parameters with an app id and a known ad type: marketplace fill, X-IA-Ad-Type 4
//     (banner), 6 (interstitial) or 8 (rewarded), the markup a JSON creative the marketplace bridge
//     stand-in shows (format, placement_id, text, width/height in dp for a banner, click, reward);
//  3. mediation bids: the local waterfall's fill wins (X-IA-Ad-Type 14) with tracking URLs;
//  4. else 204, nothing to fill. A body that is not JSON gets 400.
// The bid floor is the highest mediation bid price (0 without bids); a fill (1, 2) is priced one cent
// above it, a TMN reply at it. The session id (X-IA-Session) is a name-based UUID of the request body.
// Tracking URLs point back at this server (/track/<event>?session=...), which answers them 204.
package com.fyber.exchange;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public final class ExchangeServer {
    private static final String TRACK_PATH = "/track/";
    private static final String AD_TYPE = "X-IA-Ad-Type";
    private static HttpServer server;

    private ExchangeServer() {
    }

    /** Starts on 127.0.0.1; returns the bound port (0 picks a free one). */
    public static synchronized int start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ExchangeServer::serve);
        server.start();
        return server.getAddress().getPort();
    }

    /** The auction URL, for the fairbid.exchange.endpoint setting. */
    public static synchronized String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/auction";
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            byte[] request = exchange.getRequestBody().readAllBytes();
            JSONObject reply = exchange.getRequestURI().getPath().startsWith(TRACK_PATH) ? null
                    : auction(new JSONObject(new String(request, StandardCharsets.UTF_8)), request, exchange.getResponseHeaders());
            send(exchange, reply == null ? 204 : 200, reply);
        } catch (JSONException e) {
            send(exchange, 400, null);
        } finally {
            exchange.close();
        }
    }

    /** The reply body, with its headers set; null for no fill. */
    private static JSONObject auction(JSONObject request, byte[] raw, Headers headers) throws JSONException {
        JSONObject unit = object(request, "unit_params");
        String placementId = unit.optString("placement_id");
        JSONObject bids = object(request, "mediation_auction_data");
        JSONArray mediationBids = bids.optJSONArray("mediation_bids");
        JSONArray pmnBids = bids.optJSONArray("pmn_bids");
        double floor = 0;
        for (int i = 0; mediationBids != null && i < mediationBids.length(); i++) {
            floor = Math.max(floor, mediationBids.getJSONObject(i).optDouble("price", 0));
        }
        double price = Math.round(floor * 100 + 1) / 100.0;
        String session = UUID.nameUUIDFromBytes(raw).toString();
        String adType = object(object(request, "contextual_data"), "user_sessions").optString("ad_type");
        int marketplaceType = Arrays.asList("banner", "interstitial", "rewarded").indexOf(adType);

        JSONObject bidder = null;
        for (int i = 0; pmnBids != null && i < pmnBids.length() && bidder == null; i++) {
            JSONObject candidate = pmnBids.getJSONObject(i);
            bidder = candidate.optString("network").isEmpty() ? null : candidate;
        }
        JSONObject reply = trackingUrls(session);
        headers.set("X-IA-Session", session);
        if (bidder != null) {
            headers.set(AD_TYPE, "11");
            String markup = new JSONObject().put("id", session).put("ext_data", bidder.optString("token")).toString();
            return reply.put("ad", new JSONObject().put("markup", markup))
                    .put("auction", new JSONObject().put("pricing_value", price))
                    .put("pmn", new JSONObject().put("network", bidder.getString("network")).put("placement_id", bidder.optString("placement_id")));
        }
        if (!object(request, "marketplace_sdk_params").optString("app_id").isEmpty() && marketplaceType >= 0) {
            headers.set(AD_TYPE, String.valueOf(4 + 2 * marketplaceType));
            headers.set("X-IA-Adomain", "example.com");
            headers.set("X-IA-Creative-ID", adType + "-" + placementId);
            headers.set("X-IA-Campaign-ID", "unit-" + unit.optInt("unit_id"));
            headers.set("X-IA-AdNetwork", "marketplace");
            JSONObject creative = new JSONObject().put("format", adType).put("placement_id", placementId)
                    .put("text", "Ad " + session.substring(0, 8) + " for placement " + placementId + " at " + price + " USD")
                    .put("click", reply.getString("click"));
            if (marketplaceType == 0) {
                creative.put("width", 320).put("height", 50);
            } else if (marketplaceType == 2) {
                creative.put("reward", 1);
            }
            return reply.put("ad", new JSONObject().put("markup", creative.toString()))
                    .put("auction", new JSONObject().put("pricing_value", price));
        }
        if (mediationBids != null && mediationBids.length() > 0) {
            headers.set(AD_TYPE, "14");
            return reply.put("auction", new JSONObject().put("pricing_value", floor));
        }
        headers.remove("X-IA-Session");
        return null;
    }

    private static JSONObject trackingUrls(String session) throws JSONException {
        JSONObject urls = new JSONObject();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + TRACK_PATH;
        for (String event : new String[]{"impression", "click", "completion"}) {
            urls.put(event, base + event + "?session=" + session);
        }
        return urls;
    }

    private static JSONObject object(JSONObject parent, String key) {
        JSONObject child = parent.optJSONObject(key);
        return child != null ? child : new JSONObject();
    }

    private static void send(HttpExchange exchange, int status, JSONObject body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
