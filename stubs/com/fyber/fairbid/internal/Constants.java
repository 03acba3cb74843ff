// Stand-in for the FairBid SDK's Constants (com.fyber.fairbid.internal.Constants): the ad types (their
// ordinals are what the callers switch on), the SDK session and the minimum Android version.
package com.fyber.fairbid.internal;

import android.os.Build;

import java.util.UUID;

public final class Constants {
    public static final int MINIMUM_SUPPORTED_SDK_VERSION = Build.VERSION_CODES.LOLLIPOP;

    private static final String sdkSessionId = UUID.randomUUID().toString();
    private static final long sdkSessionStartTimestamp = System.currentTimeMillis();

    private Constants() {
    }

    /** One id for each process the SDK runs in. */
    public static String getSdkSessionId() {
        return sdkSessionId;
    }

    public static long getSdkSessionStartTimestamp() {
        return sdkSessionStartTimestamp;
    }

    public enum AdType {
        UNKNOWN, INTERSTITIAL, REWARDED, BANNER
    }
}
