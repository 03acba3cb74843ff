// Stand-in for the Vungle SDK's ad config (com.vungle.warren.AdConfig): setAdOrientation (AUTO_ROTATE),
// setMuted and AdConfig.AdSize.BANNER. The stand-in plays nothing, so the settings are only kept.
package com.vungle.warren;

public class AdConfig {
    public static final int AUTO_ROTATE = 2;

    public enum AdSize {
        BANNER
    }

    private int adOrientation;
    private boolean muted;

    public void setAdOrientation(int adOrientation) {
        this.adOrientation = adOrientation;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
