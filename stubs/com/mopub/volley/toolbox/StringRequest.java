// Stand-in for MoPub's bundled Volley (com.mopub.volley.toolbox): this copy forwards to the Volley
// library the app already uses (com.android.volley), handing its answers to this copy's listeners.
package com.mopub.volley.toolbox;

import com.mopub.volley.AuthFailureError;
import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;

import java.util.Map;

public class StringRequest extends com.android.volley.toolbox.StringRequest {

    public StringRequest(int method, String url, final Response.Listener<String> listener,
                         final Response.ErrorListener errorListener) {
        super(method, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onResponse(response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                // networkResponse is lost here; MoPub's Volley hands over the error itself.
                errorListener.onErrorResponse(new VolleyError(error.getMessage(), error));
            }
        });
    }

    /**
     * No body params unless a subclass gives some; declared with this copy's AuthFailureError so
     * subclasses that throw it may call super.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }
}
