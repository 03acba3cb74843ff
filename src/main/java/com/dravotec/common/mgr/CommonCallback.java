package com.dravotec.common.mgr;

import org.json.JSONObject;

/**
 * 回调
 */
public interface CommonCallback {
	/**
	 * 处理回调
	 */
	public void callback(JSONObject resultData);
	
	/**
	 * 成功的回调
	 * @return true 缺省的处理方式
	 */
	public boolean onSuccess();
	
	/**
	 * 失败的回调
	 * @return true 缺省的处理方式
	 */
	public boolean onFailed();
	
	/**
	 * 处理异常
	 * @return true 缺省的处理方式
	 */
	public boolean onError();
}
