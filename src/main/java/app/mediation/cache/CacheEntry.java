package app.mediation.cache;

import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

/**
 * The fetch for one cache key: its options, its status (null until it starts) and the ad it got.
 */
public class CacheEntry {
    public final FetchOptions fetchOptions;
    public NetworkAdapter.d fetchStatus;
    public CachedAd cachedAd;

    /**
     * Only the options are set here. Status and ad stay null until the fetch assigns them.
     */
    public CacheEntry(FetchOptions fetchOptions) {
        this.fetchOptions = fetchOptions;
    }
}
