// Stand-in for the FairBid SDK's HttpClient (com.fyber.fairbid.http.connection.HttpClient): one HTTP
// request (a POST when it has a body) made on the executor it is triggered on; the status, the
// headers (names case-insensitive) and the body go to the response handler, a failure to its onFailure.
package com.fyber.fairbid.http.connection;

import com.fyber.fairbid.http.requests.DefaultUserAgentProvider;
import com.fyber.fairbid.http.requests.JsonPostBodyProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;

public class HttpClient {
    private static final int TIMEOUT_MILLIS = 30000;

    private final Builder builder;

    private HttpClient(Builder builder) {
        this.builder = builder;
    }

    public static Builder createHttpConnectionBuilder(String url) {
        return new Builder(url);
    }

    public void trigger(Executor executor) {
        executor.execute(this::request);
    }

    private void request() {
        ResponseHandler handler = builder.responseHandler;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(builder.url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (builder.userAgentProvider != null) {
                connection.setRequestProperty("User-Agent", builder.userAgentProvider.getUserAgent());
            }
            if (builder.postBodyProvider != null) {
                byte[] body = builder.postBodyProvider.getBody();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", builder.postBodyProvider.getContentType());
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            String body = read(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
            if (handler != null) {
                handler.onResponse(status, headers, body);
            }
        } catch (IOException | RuntimeException e) {
            if (handler != null) {
                handler.onFailure(e);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Receives the outcome of the request, on the executor the request ran on. */
    public interface ResponseHandler {
        void onResponse(int statusCode, Map<String, String> headers, String body);

        void onFailure(Throwable error);
    }

    public static class Builder {
        private final String url;
        private ResponseHandler responseHandler;
        private JsonPostBodyProvider postBodyProvider;
        private DefaultUserAgentProvider userAgentProvider;

        public Builder(String url) {
            this.url = url;
        }

        public Builder withResponseHandler(ResponseHandler responseHandler) {
            this.responseHandler = responseHandler;
            return this;
        }

        public Builder withPostBodyProvider(JsonPostBodyProvider postBodyProvider) {
            this.postBodyProvider = postBodyProvider;
            return this;
        }

        public Builder withUserAgentProvider(DefaultUserAgentProvider userAgentProvider) {
            this.userAgentProvider = userAgentProvider;
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
