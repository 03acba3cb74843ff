/*
 * Sends the registration SMS request and the registration itself, each through callServer from
 * BaseMgr. One static instance is kept per activity that asks.
 */
package com.mz.earn.mgr;

import com.mz.earn.BaseActivity;
import com.mz.earn.Constants;
import com.dravotec.common.mgr.CommonCallback;

import java.util.HashMap;
import java.util.Map;

public class RegisterMgr extends BaseMgr {
	
	private static RegisterMgr instance;
	
	public RegisterMgr(BaseActivity baseActivity) {
		super(baseActivity);
	}
	
	public static RegisterMgr getInstance(BaseActivity baseActivity) {
		if (instance == null || instance.context != baseActivity) {
			instance = new RegisterMgr(baseActivity);
		}
		return instance;
	}
	
	// 发送注册短信
	public void sendMsg(String mobile, CommonCallback commonCallback) {
		String url = Constants.URL_LOGIN_SEND;
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		callServer(url, params, commonCallback);
	}
	
	/**
	 * account is sent under the key email and recode as validCode. showProgress runs before the
	 * request, and this is the only call in these managers that adds headers, taken from
	 * generateHeader(context).
	 */
	public void register(CommonCallback commonCallback, String account,String pwd,String recode) {
		String url = Constants.URL_LOGIN_REGISTER;
		Map<String, String> params = new HashMap<String, String>();
		params.put("email", account);
		params.put("password", pwd);
		params.put("validCode", recode);
		showProgress();
		callServer(url, generateHeader(context), params, commonCallback);
	}
}
