package app.mediation.cache;

import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A cache for ads, holding a cached ad for each instance and ad type combination.
 */
public class AdCache {

    public final Map<CacheKey, CacheEntry> entries = new ConcurrentHashMap<>();

    /**
     * Obtain a cache entry for a given fetch options. If there is no entry, or either the options or
     * the entry ask to discard the cache, or the entry is ready but its cached ad is no longer
     * available, create a new {@link CacheEntry} and put it on the cache.
     *
     * @param options the fetch options to create a cache entry for
     * @return a cache entry
     */
    public synchronized CacheEntry obtainEntry(FetchOptions options) {
        // One entry per ad type and network instance pair.
        final CacheKey cacheKey = new CacheKey(options.getAdType(), options.getNetworkInstanceId());

        CacheEntry cacheEntry = entries.get(cacheKey);
        if (cacheEntry == null || options.shouldDiscardCache() || cacheEntry.fetchOptions.shouldDiscardCache()) {
            cacheEntry = new CacheEntry(options);
            // Replaces any earlier entry for the same key.
            entries.put(cacheKey, cacheEntry);
        } else {
            final boolean shouldCreateNew;

            // Status and cached ad are read under the entry's lock so they are checked together.
            synchronized (cacheEntry) {
                // A ready entry whose ad is no longer available is stale and gets replaced; an
                // entry in any other status is reused.
                shouldCreateNew = cacheEntry.fetchStatus == NetworkAdapter.d.ready && !cacheEntry.cachedAd.isAvailable();
            }

            if (shouldCreateNew) {
                cacheEntry = new CacheEntry(options);
                entries.put(cacheKey, cacheEntry);
            }
        }

        return cacheEntry;
    }
}
