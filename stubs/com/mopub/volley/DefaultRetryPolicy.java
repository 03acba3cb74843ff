// Stand-in for MoPub's bundled Volley (com.mopub.volley): this copy forwards to the Volley
// library the app already uses (com.android.volley).
package com.mopub.volley;

public class DefaultRetryPolicy extends com.android.volley.DefaultRetryPolicy {

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
