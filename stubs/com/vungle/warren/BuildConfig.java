// Stand-in for the Vungle SDK's build constants (com.vungle.warren.BuildConfig): the SDK version,
// of the 6.x generation the callers fit (6.8.x; the adapter needs VERSION_CODE 60324 or more).
package com.vungle.warren;

public final class BuildConfig {
    public static final String VERSION_NAME = "6.8.1";
    public static final int VERSION_CODE = 60801;

    private BuildConfig() {
    }
}
