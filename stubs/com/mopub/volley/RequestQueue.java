// Stand-in for MoPub's bundled Volley (com.mopub.volley): this copy forwards to the Volley
// library the app already uses (com.android.volley).
package com.mopub.volley;

import com.android.volley.Cache;
import com.android.volley.Network;

public class RequestQueue extends com.android.volley.RequestQueue {

    public RequestQueue(Cache cache, Network network) {
        super(cache, network);
    }
}
