// Stand-in for MoPub's bundled Volley (com.mopub.volley): this copy forwards to the Volley
// library the app already uses (com.android.volley).
package com.mopub.volley;

public class VolleyError extends com.android.volley.VolleyError {

    public VolleyError(String message, Throwable cause) {
        super(message, cause);
    }
}
