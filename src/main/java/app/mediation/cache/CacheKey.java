package app.mediation.cache;

import com.fyber.fairbid.internal.Constants;

import java.util.Objects;

/**
 * An ad type and network instance pair: the key of one cache entry.
 */
public class CacheKey {
    public final Constants.AdType adType;
    public final String instanceId;

    public CacheKey(Constants.AdType adType, String instanceId) {
        this.adType = adType;
        this.instanceId = instanceId;
    }

    @Override
    public boolean equals(Object o) {
        // AdType is an enum, so == is enough. Instance id may be null on both sides.
        return o instanceof CacheKey && adType == ((CacheKey) o).adType && Objects.equals(instanceId, ((CacheKey) o).instanceId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal keys hash alike.
        return Objects.hash(adType, instanceId);
    }
}
