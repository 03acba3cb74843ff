// Stand-in for the AppLovin SDK's banner sizes (com.applovin.sdk.AppLovinAdSize): BANNER (50dp
// high) and LEADER (90dp high); both fill the width given to the view.
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize("BANNER", 50);
    public static final AppLovinAdSize LEADER = new AppLovinAdSize("LEADER", 90);

    private final String label;
    private final int height;

    private AppLovinAdSize(String label, int height) {
        this.label = label;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return label;
    }
}
