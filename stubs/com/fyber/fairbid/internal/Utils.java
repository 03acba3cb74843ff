// Stand-in for the FairBid SDK's Utils (com.fyber.fairbid.internal.Utils): device, app and version facts
// read from the Android context and the class path; the advertising data from Play services'
// advertising id client.
package com.fyber.fairbid.internal;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fyber.FairBid;
import com.fyber.fairbid.common.concurrency.ExecutorPool;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Utils {
    /** major.minor.patch, each a group; anything after the patch is ignored. */
    public static final Pattern SEMVER_PATTERN = Pattern.compile("(\\d+)\\.(\\d+)(?:\\.(\\d+))?.*");

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A static field read by reflection, so a constant of another library is read as it is at run time. */
    public static String getValueWithoutInlining(String className, String fieldName, String defaultValue) {
        try {
            Object value = Class.forName(className).getField(fieldName).get(null);
            return value != null ? String.valueOf(value) : defaultValue;
        } catch (ReflectiveOperationException | LinkageError e) {
            return defaultValue;
        }
    }

    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isAmazon() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The network's country, else the SIM's, else the locale's. */
    public static String getCountryIso(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony != null ? telephony.getNetworkCountryIso() : null;
        if (TextUtils.isEmpty(country) && telephony != null) {
            country = telephony.getSimCountryIso();
        }
        return TextUtils.isEmpty(country) ? getLocale(context).getCountry() : country;
    }

    public static Locale getLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.getLocales().isEmpty() ? Locale.getDefault() : configuration.getLocales().get(0);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean activityExistsInPackage(Context context, String activityName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    if (activityName.equals(activity.name)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("Package not found: " + context.getPackageName(), e);
        }
        return false;
    }

    /** Null when Play services can't give it. */
    public static a_2 getAdvertisingData(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return new a_2(info.getId(), info.isLimitAdTrackingEnabled());
        } catch (Exception e) {
            Logger.warn("No advertising id: " + e);
            return null;
        }
    }

    public static Future<?> loadAdvertisingData(Context context) {
        return CompletableFuture.supplyAsync(() -> getAdvertisingData(context), ExecutorPool.getInstance());
    }

    /** The object under the key, or an empty one. */
    public static JSONObject getJSONEntryOrEmpty(JSONObject json, String key) {
        JSONObject entry = json != null ? json.optJSONObject(key) : null;
        return entry != null ? entry : new JSONObject();
    }

    /** Compares major, minor and patch numbers; a version that is not one compares as lower. */
    public static boolean isSemVersionEqualOrGreaterThan(String version, String minimum) {
        Matcher have = version != null ? SEMVER_PATTERN.matcher(version) : null;
        Matcher need = SEMVER_PATTERN.matcher(minimum);
        if (have == null || !have.matches() || !need.matches()) {
            return false;
        }
        for (int group = 1; group <= 3; group++) {
            int a = have.group(group) != null ? Integer.parseInt(have.group(group)) : 0;
            int b = need.group(group) != null ? Integer.parseInt(need.group(group)) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return true;
    }

    /** Full-screen ads are requested again after a show when auto-requesting is on; banners refresh on their own. */
    public static boolean shouldAutofetch(FairBid.Config adsConfig, Constants.AdType adType) {
        return adsConfig.isAutoRequestingEnabled() && (adType == Constants.AdType.INTERSTITIAL || adType == Constants.AdType.REWARDED);
    }

    /** Advertising data: the id (a) and whether tracking is limited (b). */
    public static class a_2 {
        public final String a;
        public final boolean b;

        public a_2(String advertisingId, boolean limitTracking) {
            this.a = advertisingId;
            this.b = limitTracking;
        }
    }

    /** The clock handed to the auction and analytics. */
    public static class b {
    }
}
