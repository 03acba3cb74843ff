// Stand-in for the AppLovin SDK's utilities (com.applovin.sdk.AppLovinSdkUtils): isTablet (smallest
// width of 600dp or more) and dpToPx (by the display density).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkUtils {
    private AppLovinSdkUtils() {
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
