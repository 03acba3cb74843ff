/*
 * Fetches offer lists as raw strings from a caller-given URL. It uses its own Volley queue from
 * the com.mopub.volley package instead of BaseMgr.callServer. fyberCallServer attaches BaseMgr's
 * generated headers plus any extra ones. A reply body goes through processResult to the
 * FyberCallback, while a null body shows the JSON error dialog. commonProcessResult's status
 * handling never applies here.
 */
package com.mz.earn.mgr;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.mopub.volley.AuthFailureError;
import com.mopub.volley.DefaultRetryPolicy;
import com.mopub.volley.RequestQueue;
import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.StringRequest;
import com.mopub.volley.toolbox.Volley;
import com.mz.earn.BaseActivity;
import com.mz.earn.R;
import com.mz.earn.common.MzBaseHelper;

import java.util.Map;

public class FyberMgr extends BaseMgr{
	
	private static FyberMgr instance;
	private static RequestQueue mQueue;
	
	public FyberMgr(BaseActivity context) {
		super(context);
		this.context = context;
	}
	
	public static FyberMgr getInstance(BaseActivity context){
		if(instance==null || instance.context!=context){
			instance = new FyberMgr(context);
		}
		return instance;
	}
	
	public void getAdList(FyberCallback fcb,String url,int pageSize){
		// Method 0 is GET in Volley; no extra headers or parameters are sent.
		fyberCallServer(0, url, null, null, fcb);
	}

	public void processResult( String jRoot, FyberCallback fcb ){
		// Any exception thrown by the callback is caught and ignored.
		try {
			if (null == jRoot) {
				MzBaseHelper.showDialog(context, R.string.common_json_error);
			} else {
				fcb.callback(jRoot);
			}
		} catch (Exception e) { }
	}

	/**
	 * 发起请求，结果交给processResult处理
	 * @param method
	 * @param urlStr
	 * @param header
	 * @param params
	 * @param ncb
	 */
	protected void fyberCallServer(int method, String urlStr, Map<String,String> header, final Map<String,String> params, final FyberCallback ncb) {
		Log.i("BaseMgr", urlStr);
		// One queue, made at the first request, serves every later one.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context.getApplicationContext(),null);// 创建一个队列
		}
		Response.ErrorListener el = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Any error shows a dialog, closed by its OK, plus a toast with the same message.
				// The host stays open: it is the tab activity that lists the offers.
				MzBaseHelper.showDialog(context, error.getMessage(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				Toast.makeText(context,error.getMessage(),Toast.LENGTH_SHORT).show();
			}
		};
		StringRequest sr = new StringRequest(method,urlStr, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("BaseMgr", response);
						processResult(response, ncb);
					}
				},el){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Headers are built when Volley asks for them, so AUTH reflects the token at send
				// time. Caller headers overwrite generated ones with the same name.
				Map<String, String> headerMap = generateHeader(context);
				if(null != header){
					headerMap.putAll(header);
				}
				return headerMap;
			}
			
			 @Override
			 protected Map<String,String> getParams() throws AuthFailureError { 
		           // Volley reads this only for requests with a body; a null map defers to
		           // Volley's default.
		           if(params==null){
		        		return super.getParams();
		           } else {
		        	   return params;
		           }
		         }
		};
		// A 15-second timeout and one retry; the backoff multiplier of 1.0 keeps the retry at 15
		// seconds too.
		sr.setRetryPolicy(new DefaultRetryPolicy(
				15000,
				1,
				1.0f));
		mQueue.add(sr);
	}


	public interface FyberCallback{
		void callback(String response);
	}

}
