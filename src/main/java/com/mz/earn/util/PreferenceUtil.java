/*
 * Holds preference key constants and static shortcuts over the inherited DravotecPreferenceUtil
 * storage. Each shortcut passes the application object from MyApplication as the context, so
 * callers need no Context of their own. removeAllData clears both the in-memory data cache and the
 * stored login and session keys.
 */
package com.mz.earn.util;

import com.mz.earn.MyApplication;
import com.dravotec.common.utils.DravotecPreferenceUtil;

public class PreferenceUtil extends DravotecPreferenceUtil {
    public static final String DATE_REG = "DATE_REG";//注册日期
    public static final String LOGIN_CHANNEL = "LOGIN_CHANNEL";//登陆渠道
    public static final String GOOGLE_AD_ID = "GOOGLE_AD_ID";
    public static final String GOOGLE_PROMOTION_REFERRER = "GOOGLE_PROMOTION_REFERRER";
    public static final String GOOGLE_AD_ID_LIMITED_TRACKING_ENABLED = "GOOGLE_AD_ID_LIMITED_TRACKING_ENABLED";
    public static final String REFERRER = "REFERRER";
    public static final String POP_INVITE = "POP_INVITE";
    public static final String INSTRUCTIONS_READ = "INSTRUCTIONS_READ";

    public static final String FCM_TOKEN = "FCM_TOKEN";

    public static final String FRESHCHAT_RESTOREID = "FRESHCHAT_RESTOREID";


    /**
     * Clears MyApplication's data cache first, then removes the listed keys in one call. Some of
     * these keys are string literals with no constant in this class. GOOGLE_AD_ID,
     * GOOGLE_PROMOTION_REFERRER, REFERRER, FCM_TOKEN, POP_INVITE and INSTRUCTIONS_READ are not in
     * the list, so they survive this call.
     */
    public static void removeAllData() {
        MyApplication.getDataCache().clear();
        removeData("TICKET", "LOGIN_NAME", "USER_ID", "MEMBER_ID", "MEMBER_PWD","LOGIN_CHANNEL",DATE_REG,FRESHCHAT_RESTOREID);
    }

    /**
     * Overloads the inherited static removeData that takes a Context; the application object
     * supplies that context, so the keys are removed from the app-wide store.
     */
    public static void removeData(String... keys) {
        DravotecPreferenceUtil.removeData(MyApplication.getApplication(), keys);
    }

    //是否存在
    public static boolean isPreferenceExist(final String key) {
        return DravotecPreferenceUtil.isPreferenceExist(MyApplication.getApplication(), key);
    }

    /**
     * These shortcuts call MyApplication.getApplication() on every use, so they work only once the
     * application object has been created.
     */
    public static boolean getBooleanValue(final String key, final boolean defValue) {
        return DravotecPreferenceUtil.getBooleanValue(MyApplication.getApplication(), key, defValue);
    }

    public static boolean getDefaultBooleanValue(final String key, final boolean defValue) {
        return DravotecPreferenceUtil.getDefaultBooleanValue(MyApplication.getApplication(), key, defValue);
    }

    public static String getStringValue(final String key, final String defValue) {
        return DravotecPreferenceUtil.getStringValue(MyApplication.getApplication(), key, defValue);
    }

    public static int getIntValue(final String key, final int defValue) {
        return DravotecPreferenceUtil.getIntValue(MyApplication.getApplication(), key, defValue);
    }

    public static float getFloatValue(final String key, final float defValue) {
        return DravotecPreferenceUtil.getFloatValue(MyApplication.getApplication(), key, defValue);
    }

    /**
     * The lowercase l in getlongValue matches the parent method it forwards to, while the setter
     * is spelled setLongValue; callers must use both spellings as written.
     */
    public static long getlongValue(final String key, final long defValue) {
        return DravotecPreferenceUtil.getlongValue(MyApplication.getApplication(), key, defValue);
    }

    public static void setBooleanValue(final String key, final boolean value) {
        DravotecPreferenceUtil.setBooleanValue(MyApplication.getApplication(), key, value);
    }

    public static void setIntValue(final String key, final int value) {
        DravotecPreferenceUtil.setIntValue(MyApplication.getApplication(), key, value);
    }

    public static void setLongValue(final String key, final long value) {
        DravotecPreferenceUtil.setLongValue(MyApplication.getApplication(), key, value);
    }

    public static void setStringValue(final String key, final String value) {
        DravotecPreferenceUtil.setStringValue(MyApplication.getApplication(), key, value);
    }

    public static void setFloatValue(final String key, final float value) {
        DravotecPreferenceUtil.setFloatValue(MyApplication.getApplication(), key, value);
    }

}
