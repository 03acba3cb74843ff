// Stand-in for the Audience Network SDK's build constants (com.facebook.ads.BuildConfig): the SDK
// version, of the 6.x generation the callers fit (load configs with bids).
package com.facebook.ads;

public final class BuildConfig {
    public static final String VERSION_NAME = "6.2.0";

    private BuildConfig() {
    }
}
