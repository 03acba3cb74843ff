// Stand-in for the Verizon Ads SDK's configuration (com.verizon.ads.Configuration). The real one is
// filled from the ad server's configuration; the stand-in has none, so every lookup gives the
// caller's default.
package com.verizon.ads;

public class Configuration {
    private Configuration() {
    }

    public static String getString(String domain, String key, String defaultValue) {
        return defaultValue;
    }
}
