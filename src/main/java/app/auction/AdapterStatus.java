package app.auction;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.http.connection.HttpClient;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the exchange's HTTP reply: keeps its status code and body, and completes the future
 * with the body and headers when the reply carries content, or fails it otherwise.
 */
public class AdapterStatus implements HttpClient.ResponseHandler {
    public final SettableFuture<HttpResult> future;
    public int statusCode;
    public Object response;

    public AdapterStatus(SettableFuture<HttpResult> future) {
        this.future = future;
    }

    @Override
    public void onResponse(int statusCode, Map<String, String> headers, String body) {
        this.statusCode = statusCode;
        // An empty body is treated the same as no body.
        this.response = body == null || body.isEmpty() ? null : body;
        // Any status outside 200..299, or a reply without a body, fails the future. The body is
        // added to the message only when there is one, e.g. "Exchange replied 204".
        if (statusCode < 200 || statusCode >= 300 || this.response == null) {
            future.setException(new IOException("Exchange replied " + statusCode + (this.response != null ? ": " + body : "")));
            return;
        }
        try {
            // A body that is not a JSON object fails the future with the JSONException. statusCode
            // and response stay set even when the future fails.
            future.set(new HttpResult(new JSONObject(body), headers));
        } catch (JSONException e) {
            future.setException(e);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        future.setException(error);
    }
}
