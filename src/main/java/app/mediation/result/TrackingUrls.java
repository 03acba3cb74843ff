/*
 * Immutable holder of impression, click and completion URL strings, built either directly or from
 * a JSON object.
 */
package app.mediation.result;

import org.json.JSONObject;

public class TrackingUrls {
    public static final TrackingUrls EMPTY = new TrackingUrls("", "", "");
    public final String impressionUrl;
    public final String clickUrl;
    public final String completionUrl;

    public TrackingUrls(String impressionUrl, String clickUrl, String completionUrl) {
        this.impressionUrl = impressionUrl;
        this.clickUrl = clickUrl;
        this.completionUrl = completionUrl;
    }

    public static TrackingUrls fromJson(JSONObject json) {
        // optString turns a missing key into an empty string, so an object with none of the three
        // keys gives the same values as EMPTY.
        String impressionUrl = json.optString("impression");
        String clickUrl = json.optString("click");
        String completionUrl = json.optString("completion");
        return new TrackingUrls(impressionUrl, clickUrl, completionUrl);
    }
}
