// Stand-in for the FairBid SDK's Framework (com.fyber.fairbid.internal.Framework): the framework the host
// app is written in ("native" unless a plugin sets it) and the plugin's versions.
package com.fyber.fairbid.internal;

public final class Framework {
    public static String framework = "native";
    public static String frameworkVersion;
    public static String pluginVersion;

    private Framework() {
    }
}
