// Stand-in for the Audience Network SDK (com.facebook.ads): what a load caches before it reports
// the ad loaded (the stand-in has nothing to fetch, so the flags are only kept).
package com.facebook.ads;

import java.util.EnumSet;

public enum CacheFlag {
    IMAGE,
    VIDEO;

    public static final EnumSet<CacheFlag> ALL = EnumSet.allOf(CacheFlag.class);
}
