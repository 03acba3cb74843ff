// Stand-in for the AppLovin SDK's settings (com.applovin.sdk.AppLovinSdkSettings): verbose logging
// and muting are kept (the stand-in plays no sound).
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean verboseLogging;
    private boolean muted;

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
