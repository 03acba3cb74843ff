// Stand-in for the Verizon Ads SDK's build constants (com.verizon.ads.edition.BuildConfig): the
// Standard Edition's version, of the 1.x generation.
package com.verizon.ads.edition;

public final class BuildConfig {
    public static final String VERSION_NAME = "1.14.0";

    private BuildConfig() {
    }
}
