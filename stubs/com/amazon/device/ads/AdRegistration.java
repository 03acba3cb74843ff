// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): app-wide settings. Nothing here
// changes how the stand-in answers.
package com.amazon.device.ads;

public class AdRegistration {

    public static void enableLogging(boolean enable) {
    }

    public static void enableTesting(boolean enable) {
    }

    /**
     * The key is ignored here; the real SDK needs it to request ads.
     */
    public static void setAppKey(String appKey) {
    }
}
