// Stand-in for the Audience Network SDK (com.facebook.ads): an ad, as handed to listeners, and the
// load config its ad types build (buildLoadAdConfig): the listener, and for a bidding load the bid
// payload, the cache flags and whether a cache failure fails the load.
package com.facebook.ads;

import java.util.EnumSet;

public interface Ad {

    class LoadConfigBuilder<L extends AdListener> {
        private final LoadAdConfig<L> config = new LoadAdConfig<>();

        LoadConfigBuilder() {
        }

        public LoadConfigBuilder<L> withAdListener(L listener) {
            config.listener = listener;
            return this;
        }

        public LoadConfigBuilder<L> withBid(String bid) {
            config.bid = bid;
            return this;
        }

        public LoadConfigBuilder<L> withCacheFlags(EnumSet<CacheFlag> cacheFlags) {
            config.cacheFlags = cacheFlags;
            return this;
        }

        public LoadConfigBuilder<L> withFailOnCacheFailureEnabled(boolean failOnCacheFailure) {
            config.failOnCacheFailure = failOnCacheFailure;
            return this;
        }

        public LoadAdConfig<L> build() {
            return config;
        }
    }

    class LoadAdConfig<L extends AdListener> {
        L listener;
        String bid;
        EnumSet<CacheFlag> cacheFlags;
        boolean failOnCacheFailure;

        LoadAdConfig() {
        }

        /**
         * Why a load of the placement with this config fails (no placement id, an empty bid), or
         * null when it loads.
         */
        AdError error(String placementId) {
            if (placementId == null || placementId.isEmpty()) {
                return new AdError(AdError.INTERNAL_ERROR_CODE, "No placement id");
            }
            if (bid != null && bid.isEmpty()) {
                return new AdError(AdError.NO_FILL_ERROR_CODE, "Empty bid payload");
            }
            return null;
        }

        /**
         * Answers a load on the listener, if there is one: onError, or onAdLoaded when there is no
         * error. True when the ad loaded.
         */
        static boolean answer(Ad ad, AdListener listener, AdError error) {
            if (listener != null) {
                if (error != null) {
                    listener.onError(ad, error);
                } else {
                    listener.onAdLoaded(ad);
                }
            }
            return error == null;
        }
    }
}
