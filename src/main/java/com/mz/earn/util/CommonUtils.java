/*
 * Static helpers for login state, encrypted preference values, device-derived keys, error texts
 * and cached advertising and messaging ids. Saved values are encrypted with triple-DES under a key
 * hashed from getDevUUID, which joins identifiers from AppUtil and Build. Reading them requires
 * recomputing the same key, so anything that changes those identifiers leaves earlier values
 * unreadable. The id getters read preferences and, when a value is empty, start GoogleAdID or
 * FCMToken to fill it in the background.
 */
package com.mz.earn.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.mz.earn.MyApplication;
import com.dravotec.common.R;
import com.dravotec.common.utils.MyValidator;
import com.dravotec.common.utils.DravotecCommonUtils;
import com.dravotec.common.utils.crypt.Md5Util;
import com.dravotec.common.utils.crypt.UesUtils;

public class CommonUtils extends DravotecCommonUtils {
    static final String tag = CommonUtils.class.getSimpleName();

    public static boolean isReadInstructions(){
        return PreferenceUtil.isPreferenceExist("INSTRUCTIONS_READ");
    }

    /**
     * True only when no LOGIN_NAME preference exists.
     */
    public static boolean isAuthByUP(){
        return !PreferenceUtil.isPreferenceExist("LOGIN_NAME");
    }


    /**
     * True only when no MEMBER_PWD preference exists.
     */
    public static boolean isRememberPwd(){
        return !PreferenceUtil.isPreferenceExist("MEMBER_PWD");
    }

    public static String getReferrer(){
        return PreferenceUtil.getStringValue("REFERRER",null);
    }

    public static String getMemberId() {
        return PreferenceUtil.getStringValue("MEMBER_ID",null);
    }

    public static String getUserId() {
        return PreferenceUtil.getStringValue("USER_ID",null);
    }

    /**
     * Counts as logged in when the data cache holds a non-blank auth value.
     */
    public static boolean isLogin(){
        return MyValidator.isNotBlank(MyApplication.getDataCache().getAuth());
    }

    public static void saveMemberId(String memberId) {
        String encryId = UesUtils.encryptDESede(memberId, UesUtils.formatKey(getUesKey()));
        PreferenceUtil.setStringValue("MEMBER_ID", encryId);
    }

    public static void saveMemberPwd(String pwd) {
        String encryPWD = UesUtils.encryptDESede(pwd, UesUtils.formatKey(getUesKey()));
        PreferenceUtil.setStringValue("MEMBER_PWD", encryPWD);
    }

    public static void saveLoginName(String LoginName) {
        String encryName = UesUtils.encryptDESede(LoginName, UesUtils.formatKey(getUesKey()));
        PreferenceUtil.setStringValue("LOGIN_NAME", encryName);
    }

    public static String getLoginName() {
        String encryName = PreferenceUtil.getStringValue("LOGIN_NAME", "");
        return UesUtils.decryptDESede(encryName, UesUtils.formatKey(getUesKey()));
    }

    private static void save(String key, String value) {
        String encryValue = UesUtils.encryptDESede(value, UesUtils.formatKey(getUesKey()));
        PreferenceUtil.setStringValue(key, encryValue);
    }

    private static String get(String key) {
        String encryValue = PreferenceUtil.getStringValue(key, "");
        return UesUtils.decryptDESede(encryValue, UesUtils.formatKey(getUesKey()));
    }

    /**
     * True whenever the stored FIRST_OPEN_VERSION, 0 if unset, differs from the installed version
     * code (stored 11 and installed 12, for example); it stays true until something stores the
     * current code.
     */
    public static boolean isFirstRunning(){
        int versionCode = PreferenceUtil.getIntValue("FIRST_OPEN_VERSION",0);
        return AppUtil.getVersionCode() != versionCode;
    }

    /**
     * Without an auth value this returns the same MD5 as getUesKey, since both hash getDevUUID.
     */
    public static String getTicket(){
        String auth = MyApplication.getDataCache().getAuth();
        if (auth == null){
            return Md5Util.getMD5UpperCase(getDevUUID());
        }
        return auth;
    }

    public static String getUesKey(){
        return Md5Util.getMD5UpperCase(CommonUtils.getDevUUID());
    }

    /**
     * Fields are joined with "||" in a fixed order; reordering or adding one changes the derived
     * key and the ticket.
     */
    public static String getDevUUID(){
        return AppUtil.getAppId() +
                "||" + AppUtil.getIMEI() +
                "||" + AppUtil.getIMSI() +
                "||" + AppUtil.getDevice() +
                "||" + AppUtil.getSerial() +
                "||" + AppUtil.getMAC(MyApplication.getApplication()) +
                "||" + Build.BRAND +
                "||" + Build.MODEL +
                "||" + Build.PRODUCT +
                "||" + Build.FINGERPRINT +
                "||" + Settings.Secure.getString(MyApplication.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID) +
                "||" + Build.DISPLAY ;
    }

    /**
     * A negative code gets a leading underscore, so -5 becomes "_5" and looks up err__5, while 12
     * looks up err_12; any failure falls back to the common_error_network string.
     */
    public static String getErrorMessage(int code) {
        String errorCode = null;
        if (code < 0) {
            errorCode = "_" + String.valueOf(-code);
        } else {
            errorCode = String.valueOf(code);
        }
        String msg;
        try {
            msg = getErrorMessage(errorCode);

        } catch (Exception e2) {
            int idInt = CommonUtils.getIdentifier(R.string.class, "common_error_network");
            msg = MyApplication.getAppResource().getString(idInt);
        }
        return msg;
    }

    /**
     * Resolves the resource id by name and falls back to err_unknown when getString cannot find
     * it.
     */
    public static String getErrorMessage(String code) {
        String msg;
        int idInt = CommonUtils.getIdentifier(R.string.class, "err_" + code);
        try {
            msg = MyApplication.getAppResource().getString(idInt);
        } catch (Resources.NotFoundException e) {
            idInt = CommonUtils.getIdentifier(R.string.class, "err_unknown");
            msg = MyApplication.getAppResource().getString(idInt);
        }
        return msg;
    }

    /**
     * When nothing is stored, starts GoogleAdID and reads again at once. The task saves its result
     * later in onPostExecute, so this call may still return null while a later call gets the
     * value.
     */
    public static String getGPID(Context context){
        String gpid = PreferenceUtil.getStringValue("GOOGLE_AD_ID",null);
        if (gpid == null){
            new GoogleAdID(context).execute();
            gpid = PreferenceUtil.getStringValue("GOOGLE_AD_ID",null);
        }
        return gpid;
    }

    /**
     * Same pattern as getGPID, except that an empty token is treated like a missing one and
     * FCMToken does the fetch.
     */
    public static String getFCMToken(){
        String fcToken = PreferenceUtil.getStringValue("FCM_TOKEN",null);
        if (TextUtils.isEmpty(fcToken)){
            new FCMToken().execute();
            fcToken = PreferenceUtil.getStringValue("FCM_TOKEN",null);
        }
        return fcToken;
    }

    /**
     * Returns null after starting GoogleAdID when nothing is stored; once the task has saved the
     * flag, the value is "true" or "false".
     */
    public static String getGPIDLimitedTrackingEnabled(Context context){
        String gpidEnabled = PreferenceUtil.getStringValue("GOOGLE_AD_ID_LIMITED_TRACKING_ENABLED",null);
        if (gpidEnabled == null){
            new GoogleAdID(context).execute();
        }else {
            return gpidEnabled;
        }
        return gpidEnabled;
    }
}
