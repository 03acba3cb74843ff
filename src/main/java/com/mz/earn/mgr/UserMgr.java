/*
 * Handles the user account calls: daily sign-in with its status and cost, nickname and password
 * changes, withdraw info and the invite cost. Each method picks a URL, builds a map when it has
 * parameters, and passes both with the caller's callback to callServer from BaseMgr. Methods
 * without parameters use the map-less overload. Only doDateReg calls showProgress first.
 */
package com.mz.earn.mgr;

import com.mz.earn.BaseActivity;
import com.mz.earn.Constants;
import com.dravotec.common.mgr.CommonCallback;

import java.util.HashMap;
import java.util.Map;

public class UserMgr extends BaseMgr {

    private static UserMgr instance;

    public UserMgr(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * The instance serves the activity it was made for; another activity gets a new one.
     */
    public static UserMgr getInstance(BaseActivity baseActivity) {
        if (instance == null || instance.context != baseActivity) {
            instance = new UserMgr(baseActivity);
        }
        return instance;
    }

    public void doDateReg(CommonCallback commonCallback) {
        String url = Constants.URL_DAILY_SIGNIN;
        showProgress();
        callServer(url, commonCallback);
    }

    public void getDailySignInCost(CommonCallback commonCallback) {
        String url = Constants.URL_DAILY_SIGNIN_COST;
        callServer(url, commonCallback);
    }

    public void isCheckIn(CommonCallback commonCallback) {
        String url = Constants.URL_DAILY_IS_CHECK_IN;
        callServer(url, commonCallback);
    }

    public void updateUserName(CommonCallback commonCallback, String nickName) {
        String url = Constants.URL_USER_UPDATE;
        Map<String, String> params = new HashMap<String, String>();
        params.put("nickName", nickName);
        callServer(url, params, commonCallback);
    }

    /**
     * Appending "" leaves non-null strings unchanged, but a null password is sent as the text
     * "null" rather than left out.
     */
    public void modifyPwd(CommonCallback commonCallback, String oldPwd, String newPwd) {
        String url = Constants.URL_USER_MDFPWD;
        Map<String, String> params = new HashMap<String, String>();
        params.put("oldPwd", oldPwd + "");
        params.put("newPwd", newPwd + "");
        callServer(url, params, commonCallback);
    }

    /**
     * The caller's map is passed straight through, with nothing copied or added.
     */
    public void setWithdrawInfo(CommonCallback commonCallback, Map<String, String> params) {
        String url = Constants.URL_USER_SET_WITHDRAW_INFO;
        callServer(url, params, commonCallback);
    }

    public void getInviteFriendCost(CommonCallback commonCallback) {
        String url = Constants.URL_INVITE_AMOUNT;
        callServer(url, commonCallback);
    }
}
