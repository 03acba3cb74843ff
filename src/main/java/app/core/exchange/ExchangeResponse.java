package app.core.exchange;

import java.util.Map;

import org.json.JSONObject;

/**
 * A marketplace fill from the exchange, handed to the marketplace adapter in its fetch options:
 * the reply's body (with the ad markup), its headers and the price.
 */
public class ExchangeResponse {
    public final JSONObject adMarkup;
    public final Map<String, String> metadata;
    public final double price;

    public ExchangeResponse(JSONObject body, Map<String, String> headers, double price) {
        // adMarkup holds the whole reply body, not only the markup, and metadata holds the reply
        // headers.
        this.adMarkup = body;
        this.metadata = headers;
        this.price = price;
    }
}
