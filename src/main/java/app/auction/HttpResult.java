package app.auction;

import java.util.Map;

import org.json.JSONObject;

/**
 * A successful exchange reply: its JSON body and its headers.
 */
public class HttpResult {
    /**
     * AdapterStatus builds it only for 2xx replies whose body parses as a JSON object.
     */
    public final JSONObject body;
    public final Map<String, String> headers;

    public HttpResult(JSONObject body, Map<String, String> headers) {
        this.body = body;
        this.headers = headers;
    }
}
