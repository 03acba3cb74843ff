// Stand-in for the Mintegral SDK (com.mintegral.msdk.out): the SDK version, of the late
// com.mintegral generation (14.x) the callers fit.
package com.mintegral.msdk.out;

public class MTGConfiguration {
    public static final String SDK_VERSION = "MAL_14.4.1";

    private MTGConfiguration() {
    }
}
