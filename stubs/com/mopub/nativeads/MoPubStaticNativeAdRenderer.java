// Stand-in for the MoPub SDK (com.mopub.nativeads): renderer for static native ads (views are
// filled by AdapterHelper from the same ViewBinder).
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {

    /**
     * Ignores the binder, unlike MoPub, which renders views with it.
     */
    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
    }
}
