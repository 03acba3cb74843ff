// Stand-in for the app's own API server (the host behind config.properties URL_HOST and
// URL_APKINFO, i.e. every Constants.URL_*), which cannot be had: a small in-memory server on the
// JDK's com.sun.net.httpserver that speaks the protocol of mgr/MzBaseMgr and mgr/BaseMgr. Its
// routes are the paths of the Constants fields, read by reflection at start-up. It also serves the
// ad-platform icons (/images/ad_plat/<name>.png) and a Fyber-style REST offer feed (FYBER_PATH).
package com.mz.earn.server;

import com.dravotec.common.utils.crypt.Md5Util;
import com.dravotec.common.utils.crypt.UesUtils;
import com.mz.earn.Constants;
import com.mz.earn.MyApplication;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class EarnServer {

    /** Path of the offer feed (FragEarnApi's Fyber REST URL, pointed here by a setting). */
    public static final String FYBER_PATH = "/feed/v1/offers.json";
    /** Prefix of the ad-platform icons (AdSettingVO's fallback image path). */
    public static final String IMAGE_PATH = "/images/ad_plat/";

    /** Refusals of the transport: MAC mismatch / missing fields, and text that does not decrypt. */
    static final int BAD_MAC = 90100001;
    static final int BAD_DATA = 90100003;

    private static HttpServer server;
    private static volatile EarnState state;
    private static volatile Map<String, String> routes;
    private static final Map<String, Deque<Object[]>> forced = new HashMap<>();
    private static final List<Map.Entry<String, Map<String, String>>> received = new CopyOnWriteArrayList<>();
    private static boolean verbose;

    private EarnServer() {
    }

    /** Runs the server in the foreground. Argument: the port (default: config.properties URL_HOST). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : defaultPort();
        verbose = true;
        int bound = start(port);
        System.out.println("EarnServer: " + routes.size() + " routes on port " + bound + " (Ctrl-C stops)");
        Thread.currentThread().join();
    }

    /** Starts with fresh state from the seed; returns the bound port (0 picks a free one). */
    public static synchronized int start(int port) throws IOException {
        stop();
        routes = readRoutes();
        state = new EarnState(EarnState.loadSeed());
        synchronized (forced) {
            forced.clear();
        }
        received.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", EarnServer::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * Test hook: the next POST call of this route (a Constants URL or its path) answers the given
     * status and message instead of running. Statuses 90100010-12 carry a verification code as result.
     */
    public static void forceNext(String urlOrPath, int status, String message) {
        synchronized (forced) {
            forced.computeIfAbsent(pathOf(urlOrPath), k -> new ArrayDeque<>()).add(new Object[]{status, message});
        }
    }

    /** Test hook: the app version the version check serves (URL_UPDATE_VERSION). */
    public static void setVersion(int versionCode, int allowVersionCode, String versionName) {
        state.setVersion(versionCode, allowVersionCode, versionName);
    }

    /** Test hook: switches off the ad setting of a platform and format (titles): URL_AD_SETTING answers showStatus 0. */
    public static void switchAdOff(String platName, String adFormat) {
        state.switchAdOff(platName, adFormat);
    }

    /** Test hook: credits (or, negative, debits) a member's balance, e.g. to reach the withdraw minimum. */
    public static void credit(String memberId, String amount) {
        state.credit(memberId, amount);
    }

    /**
     * Test hook: the parameters of each call of a route (a Constants URL or its path) that reached
     * the server, oldest first: the decrypted params of a POST route, the query of the offer feed.
     */
    public static List<Map<String, String>> received(String urlOrPath) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> call : received) {
            if (call.getKey().equals(pathOf(urlOrPath))) {
                out.add(call.getValue());
            }
        }
        return out;
    }

    /** The port of config.properties URL_HOST (MyApplication.URL_BASE). */
    public static int defaultPort() {
        int port = URI.create(MyApplication.URL_BASE).getPort();
        return port > 0 ? port : 80;
    }

    private static String pathOf(String urlOrPath) {
        return urlOrPath.contains("://") ? URI.create(urlOrPath).getPath() : urlOrPath;
    }

    /** Path -> Constants field name, for every public static String URL_* field. */
    private static Map<String, String> readRoutes() {
        Map<String, String> map = new LinkedHashMap<>();
        for (Field f : Constants.class.getFields()) {
            if (f.getType() == String.class && Modifier.isStatic(f.getModifiers()) && f.getName().startsWith("URL_")) {
                try {
                    String url = (String) f.get(null);
                    if (url != null) {
                        map.put(pathOf(url), f.getName());
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            String field = routes.get(path);
            if (verbose) {
                System.out.println(ex.getRequestMethod() + " " + path + (field == null ? "" : " (" + field + ")"));
            }
            if (path.startsWith(IMAGE_PATH) && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring(IMAGE_PATH.length())));
            } else if (path.equals(FYBER_PATH)) {
                received.add(new AbstractMap.SimpleEntry<>(path, query));
                send(ex, 200, "application/json; charset=UTF-8", utf8(state.fyberFeed(base, query).toString()));
            } else if (field == null) {
                send(ex, 404, "text/plain; charset=UTF-8", utf8("No such route: " + path));
            } else if (field.equals("URL_UPDATE_VERSION")) {
                // No charset on purpose: Volley then reads ISO-8859-1, which AppUpateUtil turns
                // back into UTF-8 (version-info).
                send(ex, 200, "application/json", utf8(state.version().toString()));
            } else if (field.equals("URL_MESSAGE_MESSAGE_DETAIL")) {
                String[] page = state.messagePage(query.get("messageId"), query.get("userId"), ex.getRequestHeaders().getFirst("AUTH"));
                send(ex, page[0] == null ? 404 : 200, "text/html; charset=UTF-8", utf8(page[1]));
            } else if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain; charset=UTF-8", utf8("POST only"));
            } else {
                JSONObject reply = call(field, path, ex, base);
                send(ex, 200, "application/json; charset=UTF-8", utf8(reply.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", utf8(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** Checks and opens the envelope of MzBaseMgr.callServer, then runs the route. */
    private static JSONObject call(String field, String path, HttpExchange ex, String base) throws Exception {
        Map<String, String> body = form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8));
        String auth = ex.getRequestHeaders().getFirst("AUTH");
        String mac = ex.getRequestHeaders().getFirst("MAC");
        String p2 = body.get("_PARAMS2");
        String p1 = body.get("_PARAMS1");
        if (auth == null || mac == null || p2 == null || p1 == null) {
            return EarnState.envelope(BAD_MAC, null, "Incomplete request");
        }
        if (!mac.equalsIgnoreCase(Md5Util.getMD5UpperCase(p2 + p1 + auth))) {
            return EarnState.envelope(BAD_MAC, null, "MAC check failed");
        }
        String key = UesUtils.formatKey(auth);
        String headerText = UesUtils.decryptDESede(p2, key);
        String paramText = p1.isEmpty() ? "" : UesUtils.decryptDESede(p1, key);
        if (headerText == null || paramText == null) {
            return EarnState.envelope(BAD_DATA, null, "The request cannot be decrypted");
        }
        Map<String, String> headers = pairs(headerText);
        Map<String, String> params = pairs(paramText);
        received.add(new AbstractMap.SimpleEntry<>(path, params));
        if (!auth.equals(headers.get("AUTH"))) {
            return EarnState.envelope(BAD_MAC, null, "AUTH does not match the signed headers");
        }
        Object[] force;
        synchronized (forced) {
            Deque<Object[]> queue = forced.get(path);
            force = queue == null ? null : queue.poll();
        }
        if (force != null) {
            int status = (Integer) force[0];
            String code = status >= 90100010 && status <= 90100012 ? EarnState.verifyCode() : null;
            return EarnState.envelope(status, code, (String) force[1]);
        }
        return state.call(field, auth, headers, params, base);
    }

    /**
     * The k=v&k=v text MzBaseMgr joins without encoding. A '&' starts a new pair only where a
     * "name=" follows, so a '&' inside a value (a password) survives.
     */
    static Map<String, String> pairs(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&(?=[^&=]+=)")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
        return map;
    }

    /** An application/x-www-form-urlencoded body or query string. */
    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** A 48x48 PNG of one colour, chosen from the file name. */
    static byte[] png(String name) throws IOException {
        int rgb = name.hashCode() | 0x404040;
        int size = 48;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            z.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int len = data.length;
        out.write(new byte[]{(byte) (len >>> 24), (byte) (len >>> 16), (byte) (len >>> 8), (byte) len});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
