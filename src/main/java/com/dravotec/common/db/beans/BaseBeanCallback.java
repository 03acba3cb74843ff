/*
 * Adds a target activity class and optional extras to a bean, so that callback can start that
 * activity from a Context. The extras are copied into the Intent only when they are set.
 */
package com.dravotec.common.db.beans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class BaseBeanCallback extends BaseBean {

	private Class<?> callbackActivity;

	private Bundle extras;

	/**
	 * callbackActivity must be set before this is called.
	 */
	public void callback(Context context) {
		Intent intent = new Intent(context, callbackActivity); // 跳转到回调页面
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
	}

	public Class<?> getCallbackActivity() {
		return callbackActivity;
	}

	public void setCallbackActivity(Class<?> callbackActivity) {
		this.callbackActivity = callbackActivity;
	}

	public Bundle getExtras() {
		return extras;
	}

	public void setExtras(Bundle extras) {
		this.extras = extras;
	}

}
