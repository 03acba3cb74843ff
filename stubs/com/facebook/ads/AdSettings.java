// Stand-in for the Audience Network SDK (com.facebook.ads): settings. The integration error mode
// changes nothing here, since the stand-in has no integration checks.
package com.facebook.ads;

public class AdSettings {

    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }
}
