/*
 * Base for the app's request managers: it binds to one activity, builds each request's headers
 * from DataCache and AppUtil, and turns replies and network errors into UI actions.
 * commonProcessResult hides the progress dialog, then branches on the status field. Success goes
 * to the callback, some codes open a limit popup or the login screen, one starts a login retry,
 * and any other code shows the server message.
 */
package com.mz.earn.mgr;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.mz.earn.BaseActivity;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.common.MzToast;
import com.mz.earn.data.DataCache;
import com.mz.earn.ui.ErrorActivity;
import com.mz.earn.ui.login.LoginActivity;
import com.mz.earn.ui.popwin.PopLimitView;
import com.mz.earn.util.AppUtil;
import com.dravotec.common.mgr.CommonCallback;
import com.dravotec.common.mgr.LruBitmapCache;
import com.dravotec.common.mgr.ResultEnum;
import com.dravotec.common.utils.crypt.RandomStringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class BaseMgr extends MzBaseMgr {
	public static final String TAG = "BaseMgr";
	/**
	 * Automatic logins still allowed before falling back to authByHD. A successful reply resets it
	 * to 1, and each manager instance has its own count.
	 */
	private int maxAutoLogin = 1;//连续自动登录次数，防止循环提交
	protected BaseActivity context = null;
	
	public BaseMgr( BaseActivity context ){
		super(context);
		this.context = context;
	}
	
	public void hiddenProgress(){
		// The dialog is held on the activity; nothing is dismissed if showProgress never set it.
		if (context.progress!=null) {
			context.progress.dismiss();			
		}
	}
	
	public void showProgress(){
		try {
			// No dialog is shown for a finishing activity, and any exception while showing it is
			// ignored.
			if(!this.context.isFinishing())
				context.progress = MzBaseHelper.showProgress(context);
		} catch (Exception e) { } 
	}
	
	/**
	 * 生成请求Header信息
	 */
	@Override
	public Map<String, String> generateHeader(Context baseContext) {
		Map<String, String> generateHeader = new HashMap<>();
		DataCache dc = MyApplication.getDataCache();
		// Request ID: six random characters followed by the epoch milliseconds.
		String requestid = RandomStringUtils.getRandomString(6)+System.currentTimeMillis();
		generateHeader.put("User-Agent", dc.getUserAgentData(baseContext));
		generateHeader.put("app_request_id", requestid);
		// The token when present, otherwise the device ID, as DataCache.getAuth decides.
		generateHeader.put("AUTH", dc.getAuth());
		generateHeader.put("app_device_id", dc.getDeviceId());
		generateHeader.put("app_id", AppUtil.getAppId());
		generateHeader.put("app_version", dc.getVersionName(baseContext));
		generateHeader.put("app_version_code", dc.getVersionCode());
		generateHeader.put("app_os", AppUtil.getOS());
		generateHeader.put("app_channel", AppUtil.getMetaData(baseContext, "MZ_CHANNEL"));
		generateHeader.put("app_actflag", AppUtil.getMetaData(baseContext, "MZ_ACT_FLAG"));

		generateHeader.put("Accept-Language", Locale.getDefault().getLanguage());
		return generateHeader;
	}

	@Override
	protected void processVolleyError(VolleyError error){
		// Appending an empty string turns a null message into the text null instead of a null
		// reference.
		String errorMsg = error.getMessage()+"";
		Log.i(TAG,errorMsg);
		Intent intent = new Intent(context,ErrorActivity.class);
		if (null!=error) {
	         if (error instanceof TimeoutError) {
				// Timeouts and server errors open ErrorActivity with INTENT_COMMON_PARAMS 0 or 1
				// and return before any toast; the other error types only change the toast text.
				intent.putExtra("INTENT_COMMON_PARAMS", 0);
				context.startActivity(intent);
				return;
			} else if (error instanceof ServerError) {
				int statusCode = error.networkResponse.statusCode;
				Log.i(TAG,statusCode+"");
				error.printStackTrace();
				intent.putExtra("INTENT_COMMON_PARAMS", 1);
				context.startActivity(intent);
				return;
			} else if (error instanceof NetworkError) {
	             errorMsg = "please check net";
	         } else if (error instanceof ParseError) {
	        	 errorMsg = "Data error";
	         } else if (error instanceof AuthFailureError) {
	        	 errorMsg = "No network permissions";
	         } else if (error instanceof NoConnectionError) {
	        	 errorMsg = "NoConnectionError";
	         }
	         MzToast.mzshow(context, errorMsg);
	    }
	}
	
	@Override
	public void commonProcessResult(JSONObject jRoot, CommonCallback common){
		try {
			hiddenProgress();
			if (null == jRoot) {
				// A null reply shows the JSON error dialog only when onError returns true;
				// onSuccess and onFailed gate their branches the same way.
				if(common.onError())
					MzBaseHelper.showDialog(context, R.string.common_json_error);
			} else {
				int status = jRoot.getInt(ResultEnum.STATUS.getCode());
				if (200 == status) {
					if(common.onSuccess()) {
						// A success that reaches the callback restores the retry budget, so a
						// later auto-login code tries autoLogin first again.
						maxAutoLogin = 1;
						common.callback(jRoot);
					}
				} else if(90100010 == status || 90100011 == status || 90100012 == status){//流量超限
					new PopLimitView(context).pop(jRoot.getString(ResultEnum.RESULT.getCode()));
				} else if(90100014 == status || 10300005 == status){//未登录
					context.startActivity(new Intent(context,LoginActivity.class));
					context.finish();
				}else if(90100002 == status){//自动登录
					// Worked case: with the counter at 1, the first such code calls autoLogin and
					// the counter drops to 0. If the next reply carries the code again, authByHD
					// runs and the counter drops to -1. It stays on authByHD until a success
					// resets it.
					if(maxAutoLogin > 0){
						new LoginMgr(context).autoLogin();
					} else {
						new LoginMgr(context).authByHD();
					}
					maxAutoLogin--;
				} else {
					if(common.onFailed())
						MzBaseHelper.showDialog(context, jRoot.getString(ResultEnum.MSG.getCode()));
				}
			}
		} catch (Exception e) {
			// Any exception from parsing or from the callback is logged and swallowed, so the
			// caller receives nothing.
			Log.i("PfBaseMgr", e.getMessage());
		}
		
	}

	/**
	 * Builds a new bitmap cache on every call. The same placeholder serves for both loading and
	 * error.
	 */
	public static void showImage(Context context,String url, ImageView imgView){
		Log.i(TAG, url);
		RequestQueue mQueue = getRequestQueue(context);

		ImageLoader imageLoader = new ImageLoader(mQueue, new LruBitmapCache(LruBitmapCache.getCacheSize(context)));
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(imgView, R.drawable.ic_plat_default, R.drawable.ic_plat_default);

		imageLoader.get(url, listener);
	}
}
