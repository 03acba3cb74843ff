// Stand-in for the AppLovin SDK's banner sizes (com.applovin.sdk.AppLovinAdSize): BANNER (50dp
// high) and LEADER (90dp high); both fill the width given to the view.
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize(50);
    public static final AppLovinAdSize LEADER = new AppLovinAdSize(90);

    private final int height;

    private AppLovinAdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
