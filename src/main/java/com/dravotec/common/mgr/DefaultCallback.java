/*
 * Base for callbacks that only implement callback(); onSuccess, onFailed and onError all return
 * true.
 */
package com.dravotec.common.mgr;

import org.json.JSONObject;

/**
 * 默认实现
 */
public abstract class DefaultCallback implements CommonCallback {	
	@Override
	public abstract void callback(JSONObject resultData);
	
	public boolean onSuccess(){
		return true;
	}
	
	public boolean onFailed(){
		return true;
	}

	public boolean onError(){
		return true;
	}
}
