// Stand-in for the FairBid SDK's JsonPostBodyProvider (com.fyber.fairbid.http.requests.JsonPostBodyProvider):
// a JSON object as the body of a POST request.
package com.fyber.fairbid.http.requests;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class JsonPostBodyProvider {
    public final JSONObject json;

    public JsonPostBodyProvider(JSONObject json) {
        this.json = json;
    }

    public String getContentType() {
        return "application/json; charset=utf-8";
    }

    public byte[] getBody() {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
