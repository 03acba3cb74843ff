/*
 * Static helpers that gather device identifiers, app version data and manifest meta-data, mostly
 * through the application context from MyApplication. The identifier getters never return blank.
 * When a value cannot be read, because a service is missing or a call throws, each returns a fixed
 * placeholder such as "IMEI" instead. CommonUtils joins several of these into its device id
 * string, so any change in what they return changes the values derived from it.
 */
package com.mz.earn.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.mz.earn.MyApplication;
import com.dravotec.common.utils.MACUtils;
import com.dravotec.common.utils.StringUtil;
import com.dravotec.common.utils.DravotecAppUtil;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Locale;

public class AppUtil extends DravotecAppUtil{

    /**
     * Starts with the placeholder. A null TelephonyManager sets null, and an exception such as a
     * missing phone-state permission leaves the placeholder in place, so any blank or failed read
     * ends as "IMEI".
     */
    public static String getIMEI(){
        String imei = "IMEI";
        try {

            TelephonyManager tm = (TelephonyManager) MyApplication.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            } else {
                imei = null;
            }

        } catch (Exception e) {
        }

        if (!StringUtil.isBlank(imei)) {
            return imei;
        } else {
            return "IMEI";
        }

    }

    /**
     * Same scheme as getIMEI, using the subscriber id and the "IMSI" placeholder.
     */
    public static String getIMSI(){

        String imsi = "IMSI";
        try {
            TelephonyManager tm = (TelephonyManager) MyApplication.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imsi = tm.getSubscriberId();
            } else {
                imsi = null;
            }
        } catch (Exception e) {
        }

        if (! StringUtil.isBlank(imsi)) {
            return imsi;
        } else {
            return "IMSI";
        }
    }

    public static String getSerial(){
        try {
            String serial = null;
            // With phone-state permission on API 26 and above, Build.getSerial is returned as is,
            // even when empty. Otherwise the reflected system property is used, and a null or
            // empty value or any exception yields "BUILD.SERIAL".
            if (ActivityCompat.checkSelfPermission(MyApplication.getApplication(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return Build.getSerial();
            }else {
                serial = getSerialNumber();
            }

            if (!TextUtils.isEmpty(serial)) {
                return serial;
            }
        }catch (Exception e){}

        return "BUILD.SERIAL";
    }

    /**
     * Calls the hidden SystemProperties.get through reflection with the ro.serialnocustom key, and
     * returns null when the class or method cannot be reached.
     */
    private static String getSerialNumber(){
        String serialnumber = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serialnumber = (String) get.invoke(c, "ro.serialnocustom");
        }
        catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return serialnumber;
    }

    public static String getMAC(Context context) {
        return MACUtils.getMacFromHardware( context);
    }

    public static String getDevice(){
        return Build.DEVICE;
    }

    /**
     * Builds a slash-separated summary such as
     * "Android/maker/model/13/build/US/1080-2340/1.2/12/ch". It holds manufacturer, model, OS
     * release, build display, locale country, screen width-height in pixels, version name and
     * code, and the "channel" meta-data value. A null version name appears as "null".
     */
    public static String collectPhoneInfo() {

        int screenWidth = 0, screenHeight = 0;
        WindowManager manager = (WindowManager) MyApplication.getApplication().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        screenWidth  = dm.widthPixels;
        screenHeight = dm.heightPixels;

        return "Android" + "/" +
                android.os.Build.MANUFACTURER + "/" +
                android.os.Build.MODEL + "/" +
                android.os.Build.VERSION.RELEASE + "/" +
                android.os.Build.DISPLAY + "/" +
                Locale.getDefault().getCountry() + "/" +
                screenWidth + "-" + screenHeight + "/" +
                getVersionName() + "/" +
                getVersionCode() + "/" +
                getMetaData("channel");
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode(){
        int versionCode = 0;
        try {
            PackageInfo packageInfo = MyApplication.getApplication().getPackageManager().getPackageInfo(MyApplication.getApplication().getPackageName(), 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    public static String getVersionName(){
        try {
            PackageInfo packageInfo = MyApplication.getApplication().getPackageManager().getPackageInfo(MyApplication.getApplication().getPackageName(), 0);
            if (packageInfo != null) {
                return packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns "" when the meta-data or the key is absent; a present value of any type becomes text
     * by concatenation, so an integer 12 comes back as "12".
     */
    public static String getMetaData(String name) {
            String value = "";
            try {
                PackageManager packageManager = MyApplication.getApplication().getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(MyApplication.getApplication().getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    if (applicationInfo.metaData.containsKey(name)) {
                        value = applicationInfo.metaData.get(name) + "";
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return value;
    }

    /**
     * Any state other than absent counts as present, including unknown and locked states.
     */
    public static boolean isSimExist(){
        TelephonyManager telephonyManager= (TelephonyManager) MyApplication.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimState()!= TelephonyManager.SIM_STATE_ABSENT;
    }

    public static String getActFlat(){
        return getMetaData("DRAVOTEC_ACT_FLAT");
    }

    public static String getChannel(){
        return getMetaData("DRAVOTEC_CHANNEL");
    }

    /**
     * Prefers the stored REFERRER preference and falls back to the asset file name only when that
     * preference is blank.
     */
    public static String getReferrer(){
        String referrer = PreferenceUtil.getStringValue("REFERRER",null);
        if(StringUtil.isBlank(referrer)){
            referrer = getReferrerUserId();
        }
        return referrer;
    }

    /**
     * Scans the root asset listing for the first name ending in ".SIGN" and returns the part
     * before its first dot, so "abc.SIGN" gives "abc" and "a.b.SIGN" gives "a"; with no match or a
     * listing error it returns "NONE".
     */
    public static String getReferrerUserId() {
        String referrer = "NONE";

        AssetManager am = MyApplication.getApplication().getAssets();

        try {
            String[] files = am.list("");
            if (files.length > 0) {
                for (String fileName : files) {
                    if (fileName.endsWith(".SIGN")) {
                        referrer = fileName.substring(0, fileName.indexOf("."));

                        break;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return referrer;
    }

    /**
     * Fixed id that also forms the first field of CommonUtils.getDevUUID.
     */
    public static String getAppId(){
        return "1000101";
    }

    public static String getOS(){
        return "Android";
    }
}
