/*
 * Signs the user in against the server by one of three routes: device identity (authByHD), login
 * name and password (authByUP), or a third-party auth code (authByTP). autoLogin picks between the
 * first two based on what the preferences hold. Every route starts from getLoginCommonParams and
 * posts through the inherited callServer with a header from generateHeader. On a success callback,
 * the reply goes to saveAuthResult, which fills the cached AccountInfo and preferences and stores
 * the returned tokenId under TICKET. The password routes also keep the password, encrypted with a
 * key formatted from the IMSI, under MEMBER_PWD, which autoLogin later decrypts and replays.
 */
package com.mz.earn.mgr;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.mz.earn.BaseActivity;
import com.mz.earn.Constants;
import com.mz.earn.MyApplication;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.data.AccountInfo;
import com.mz.earn.ui.MainActivity;
import com.mz.earn.ui.login.LoginActivity;
import com.mz.earn.ui.start.GuideActivity;
import com.mz.earn.ui.task.TaskFragmentHelper;
import com.mz.earn.util.AppUtil;
import com.mz.earn.util.CommonUtils;
import com.mz.earn.util.PreferenceUtil;
import com.dravotec.common.mgr.CommonCallback;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.MyValidator;
import com.dravotec.common.utils.StringUtil;
import com.dravotec.common.utils.crypt.RandomStringUtils;
import com.dravotec.common.utils.crypt.UesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录逻辑
 */
public class LoginMgr extends BaseMgr {

  /**
   * The single cached manager, bound to the activity it was built with; the success and failure
   * callbacks start activities from, and finish, that activity.
   */
  private static LoginMgr instance = null;

  public LoginMgr(BaseActivity context) {
    super(context);
  }

  public static LoginMgr getInstance(BaseActivity context) {
    // Activities are compared by reference, so a new activity object, even of the same class, gets
    // a fresh manager and replaces the cached one.
    if (instance == null || instance.context != context) {
      instance = new LoginMgr(context);
    }
    return instance;
  }

  /**
   * 返回登录的公用参数
   *
   * @return desInfo：设备UUID,随机key 的3DES加密串，以及 AppsFlyer、广告ID 等参数
   */
  private Map<String, String> getLoginCommonParams() {
    String devUUID = CommonUtils.getDevUUID();
    // The plaintext is "deviceUUID,randomKey" with an 8-character random key, so two logins from
    // one device produce different desInfo strings.
    String key = RandomStringUtils.getRandomString(8);
    String info = devUUID + "," + key;
    String authKey = CommonUtils.getTicket();
    // The encryption key is the current ticket passed through formatKey; the same derivation is
    // used for the request layer in the base manager.
    String desStr = UesUtils.encryptDESede(info, UesUtils.formatKey(authKey));

    String appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(MyApplication.getApplication());

    Log.i("authByHD.desStr", desStr);
    // Appending an empty string makes a null id log as the text null rather than passing a null
    // message to Log.i.
    Log.i("authByHD.appsFlyerId", appsFlyerId + "");

    String googleAdID = CommonUtils.getGPID(context);
    Log.i("authByHD.googleAdID",googleAdID+"");

    Log.i("authByHD.referrer",CommonUtils.getReferrer()+"");
    Log.i("authByHD.fCMToken",CommonUtils.getFCMToken()+"");

    Map<String, String> paramsMap = new HashMap<>();
    paramsMap.put("desInfo", desStr);
    // appsFlyerId and googleAdID are put even when null, while referrer and fcmToken are added
    // only when non-blank, so those two keys appear only when they carry a value.
    paramsMap.put("appsFlyerId", appsFlyerId);
    paramsMap.put("googleAdID", googleAdID);
    if (MyValidator.isNotBlank(CommonUtils.getReferrer())) {
      paramsMap.put("referrer", CommonUtils.getReferrer());
    }
    if (MyValidator.isNotBlank(CommonUtils.getFCMToken())) {
      paramsMap.put("fcmToken", CommonUtils.getFCMToken());
    }
    return paramsMap;
  }

  /**
   * 通过设备信息认证
   *
   * @param callback 认证成功后的回调
   */
  public void authByHD(final CommonCallback callback) {
    final String url = Constants.URL_AUTH_BYHD;
    Log.i("authByHD.url", url);

    Map<String, String> header = generateHeader(context);

    Map<String, String> params = getLoginCommonParams();

    // saveAuthResult runs before the caller's callback, so the callback already sees the updated
    // AccountInfo; regFlag is set to false for this route.
    callServer(url, header, params, new DefaultCallback() {
      @Override
      public void callback(JSONObject jsonResult) {
        saveAuthResult(jsonResult, false);
        callback.callback(jsonResult);
      }

    });
  }

  public void authByTP(String code, final String channel) {
    // An empty or null code shows a dialog and sends no request.
    if (TextUtils.isEmpty(code)) {
      MzBaseHelper.showDialog(context, "The Auth code is null");
      return;
    }

    String url = Constants.URL_AUTH_BYTP;
    Map<String, String> params = getLoginCommonParams();
    // The server receives a locally generated 8-character password for this account. It is also
    // stored encrypted, so a later autoLogin can replay it with the LOGIN_NAME from the reply.
    final String password = RandomStringUtils.getRandomString(8);
    params.put("authCode", code);
    params.put("channel", channel);
    params.put("password", password);
    callServer(url, generateHeader(context), params, new DefaultCallback() {
      @Override
      public void callback(JSONObject jsonResult) {
        hiddenProgress();
        saveAuthResult(jsonResult, true);

        // autoLogin decrypts MEMBER_PWD with the same IMSI-derived key, so both sides must use
        // AppUtil.getIMSI() and formatKey in the same way.
        PreferenceUtil.setStringValue("MEMBER_PWD", UesUtils.encryptDESede(password, UesUtils.formatKey(AppUtil.getIMSI())));
        // 添加第三方登录成功值
        PreferenceUtil.setStringValue("LOGIN_CHANNEL", channel);
        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity in the task;
        // the bound activity is then finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        context.finish();
      }
    });
  }

  /**
   * Default device login: on success it opens MainActivity directly, without the guide check or ad
   * requests that autoLogin makes.
   */
  public void authByHD() {
    authByHD(new DefaultCallback() {
      @Override
      public void callback(JSONObject jsonResult) {
        context.startActivity(new Intent(context, MainActivity.class));
        context.finish();
      }
    });
  }

  /**
   * The password is sent as given and, on success, is stored encrypted under MEMBER_PWD for
   * autoLogin to replay.
   */
  public void authByUP(final CommonCallback callback, final String loginName, final String password) {
    final String url = Constants.URL_AUTH_BYUP;
    Log.i("authByUP.url", url);

    Map<String, String> params = getLoginCommonParams();
    params.put("loginName", loginName);
    params.put("password", password);
    callServer(url, generateHeader(context), params, new DefaultCallback() {
      @Override
      public void callback(JSONObject jsonResult) {

        hiddenProgress();
        saveAuthResult(jsonResult, true);
        PreferenceUtil.setStringValue("MEMBER_PWD", UesUtils.encryptDESede(password, UesUtils.formatKey(AppUtil.getIMSI())));
        callback.callback(jsonResult);
      }

      // On a failed reply the progress indicator is hidden, the user is sent back to
      // LoginActivity, and the bound activity is closed.
      @Override
      public boolean onFailed() {
        hiddenProgress();
        context.startActivity(new Intent(context, LoginActivity.class));
        context.finish();
        return false;
      }

    });
  }

  public void authByUP(String loginName, String password) {
    authByUP(new DefaultCallback() {
      @Override
      public void callback(JSONObject jsonResult) {
        context.startActivity(new Intent(context, MainActivity.class));
        context.finish();
      }
    }, loginName, password);
  }

  public void autoLogin() {
    // Success path used at startup: GuideActivity on the first run, otherwise MainActivity; ad
    // settings and completed ads are requested before the bound activity finishes.
    autoLogin(new DefaultCallback() {
      @Override
      public void callback(JSONObject jsonResult) {
        if (CommonUtils.isFirstRunning()) {
          context.startActivity(new Intent(context, GuideActivity.class));
        } else {
          context.startActivity(new Intent(context, MainActivity.class));
        }

        // 登录后获取广告设置
        TaskFragmentHelper.getAdSetting(context);
        TaskFragmentHelper.getAdDone(context);
        context.finish();
      }
    });
  }

  /**
   * Chooses the login route from stored state. If either LOGIN_NAME or MEMBER_PWD is blank, it
   * uses device auth. Otherwise it decrypts the password and uses authByUP, falling back to device
   * auth when the decrypted text is blank. For example, a saved LOGIN_NAME with no MEMBER_PWD goes
   * straight to authByHD.
   */
  public void autoLogin(CommonCallback callback) {
    String loginName = PreferenceUtil.getStringValue("LOGIN_NAME", "");
    String password = PreferenceUtil.getStringValue("MEMBER_PWD", "");
    if (!StringUtil.isNotBlank(password) || !StringUtil.isNotBlank(loginName)) {
      authByHD(callback);
      return;
    }
    password = UesUtils.decryptDESede(password, UesUtils.formatKey(AppUtil.getIMSI()));
    if (StringUtil.isNotBlank(password)) {
      authByUP(callback, loginName, password);
    } else {
      authByHD(callback);
    }
  }

  /**
   * 认证成功后保存认证信息
   */
  private void saveAuthResult(JSONObject jsonResult, boolean isRegFlag) {
    // Any missing required key (result, memberId, userId, tokenId or time) or a non-numeric time
    // throws inside the try. The error is only printed: fields already written stay written, later
    // ones are skipped, and the caller's callback still runs.
    try {
      AccountInfo info = MyApplication.getDataCache().getAccountInfo();
      // regFlag is set before any parsing, so it changes even when the reply has no result object.
      MyApplication.getDataCache().setRegFlag(isRegFlag);
      JSONObject result = jsonResult.getJSONObject("result");
      String memberId = result.getString("memberId");
      PreferenceUtil.setStringValue("MEMBER_ID", memberId);
      info.setMemberId(memberId);

      String userId = result.getString("userId");
      PreferenceUtil.setStringValue("USER_ID", userId);
      info.setUserId(userId);

      // 添加登陆名缓存
      if (result.has("loginName")) {
        String loginName = result.getString("loginName");
        PreferenceUtil.setStringValue("LOGIN_NAME", loginName);
        info.setLoginName(loginName);
      } else {
        PreferenceUtil.removeData("LOGIN_NAME");
        info.setLoginName(null);
      }
      // optString yields an empty string for a missing key, so these fields become empty rather
      // than null; optInt below yields 0.
      String nickName = result.optString("nickName");
      info.setNickName(nickName);

      String realName = result.optString("realName");
      info.setRealName(realName);

      String userImage = result.optString("userImage");
      info.setUserImage(userImage);

      String inviteCode = result.optString("inviteCode");
      info.setInviteCode(inviteCode);

      String channel = result.optString("channel");
      info.setChannel(channel);

      String invitee = result.optString("parent");
      info.setInvitee(invitee);

      int isCanModify = result.optInt("isCanSetInvite");
      info.setIsCanSetInvite(isCanModify);

      // 添加权限标识
      String tokenId = result.getString("tokenId");
      PreferenceUtil.setStringValue("TICKET", tokenId);
      MyApplication.getDataCache().setAuth(tokenId);

      // 处理当前时间与服务器时间的差距
      long serverTime = Long.parseLong(jsonResult.getString("time"));
      long diffTime = System.currentTimeMillis() - serverTime;
      MyApplication.getDataCache().setDiffTime(diffTime);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void sendMSG(CommonCallback callback, String mobile) {
    // The five values are joined with commas, the last being an 8-character random string, and
    // encrypted with the ticket as returned by getTicket.
    String phoneInfo = AppUtil.getIMEI() + "," + AppUtil.getIMSI() + "," + AppUtil.getDevice() + "," + AppUtil.getAppId() + "," + RandomStringUtils.getRandomString(8);
    String desPhoneInfo = UesUtils.encryptDESede(phoneInfo, CommonUtils.getTicket());

    final String url = Constants.URL_LOGIN_FORGET_PWD;
    Map<String, String> params = new HashMap<>();
    params.put("mobile", mobile);
    params.put("desPhoneInfo", desPhoneInfo);
    this.callServer(url, params, callback);
  }

  public void forgetPwd(CommonCallback callback, String email, String validCode) {
    final String url = Constants.URL_LOGIN_FORGET_PWD;
    Map<String, String> map = new HashMap<>();
    // Appending an empty string turns a null email or code into the text null instead of a null
    // map value.
    map.put("email", email + "");
    map.put("validCode", validCode + "");
    this.callServer(url, map, callback);
  }

  /**
   * Builds one comma-separated "NAME: value" line from Build fields and Build.VERSION values.
   */
  private String getHDInfo() {
    Build mBuild = new Build();
    String info = "BOARD: " + mBuild.BOARD;
    info += ", BOOTLOADER: " + mBuild.BOOTLOADER;
    info += ", BRAND: " + mBuild.BRAND;
    info += ", CPU_ABI: " + mBuild.SUPPORTED_ABIS;
    info += ", CPU_ABI2: " + mBuild.CPU_ABI2;
    info += ", DEVICE: " + mBuild.DEVICE;
    info += ", DISPLAY: " + mBuild.DISPLAY;
    info += ", FINGERPRINT: " + mBuild.FINGERPRINT;
    info += ", HARDWARE: " + mBuild.HARDWARE;
    info += ", HOST: " + mBuild.HOST;
    info += ", ID: " + mBuild.ID;
    info += ", MANUFACTURER: " + mBuild.MANUFACTURER;
    info += ", MODEL: " + mBuild.MODEL;
    info += ", PRODUCT: " + mBuild.PRODUCT;
    info += ", RADIO: " + Build.getRadioVersion(); // 无线电
    info += ", RADITAGSO: " + mBuild.TAGS;
    info += ", SERIAL: " + mBuild.SERIAL;
    info += ", TAGS: " + mBuild.TAGS;
    info += ", TIME: " + mBuild.TIME;
    info += ", TYPE: " + mBuild.TYPE;
    info += ", USER: " + mBuild.USER;

    info += ", VERSION.RELEASE: " + Build.VERSION.RELEASE;
    info += ", VERSION.CODENAME: " + Build.VERSION.CODENAME;
    info += ", VERSION.INCREMENTAL: " + Build.VERSION.INCREMENTAL;
    info += ", VERSION.SDK: " + Build.VERSION.SDK;
    info += ", VERSION.SDK_INT: " + Build.VERSION.SDK_INT;
    return info;
  }

}
