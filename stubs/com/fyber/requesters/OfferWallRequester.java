// Stand-in for the Fyber offer wall SDK's requester (com.fyber.requesters.OfferWallRequester):
// create(callback).request(context). No network: it answers onAdAvailable on the main thread with
// an Intent for the offer wall (action "com.fyber.requesters.OFFER_WALL", limited to the caller's
// own package). The stand-in ships no activity for it: under Robolectric the caller's
// startActivityForResult is only recorded; on a device nothing resolves it.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class OfferWallRequester {
    private static final String ACTION_OFFER_WALL = "com.fyber.requesters.OFFER_WALL";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final RequestCallback callback;

    private OfferWallRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static OfferWallRequester create(RequestCallback callback) {
        return new OfferWallRequester(callback);
    }

    public void request(Context context) {
        final Intent intent = new Intent(ACTION_OFFER_WALL).setPackage(context.getPackageName());
        MAIN.post(() -> callback.onAdAvailable(intent));
    }
}
