// Stand-in for the MoPub SDK (com.mopub.nativeads): native request parameters (the assets asked
// for).
package com.mopub.nativeads;

import java.util.EnumSet;

public class RequestParameters {

    private RequestParameters() {
    }

    public enum NativeAdAsset {
        TITLE, TEXT, CALL_TO_ACTION_TEXT, MAIN_IMAGE, ICON_IMAGE, STAR_RATING
    }

    public static class Builder {

        /**
         * The set is dropped, unlike MoPub.
         */
        public Builder desiredAssets(EnumSet<NativeAdAsset> desiredAssets) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
