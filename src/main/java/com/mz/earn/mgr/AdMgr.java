/*
 * Reports ad events and fetches ad settings and per-platform completion data through
 * BaseMgr.callServer. All three operation overloads post to the same URL. The first sends fixed
 * adFinished and adStatus values of 1 and hands the result to the caller. The second builds
 * parameters from the platform and format enum titles, and the third posts a ready-made map. The
 * last two pass an empty callback, so only BaseMgr's shared status handling acts on their reply.
 */
package com.mz.earn.mgr;

import com.mz.earn.BaseActivity;
import com.mz.earn.Constants;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;
import com.dravotec.common.mgr.CommonCallback;
import com.dravotec.common.mgr.DefaultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdMgr extends BaseMgr {
	
	private static AdMgr instance;
	public AdMgr(BaseActivity context) {
		super(context);
		this.context = context;
	}
	
	public static AdMgr getInstance(BaseActivity context){
		if(instance==null || instance.context!=context){
			instance = new AdMgr(context);
		}
		return instance;
	}

	public void operation(CommonCallback ncb,String platName, String adFormat, String adPlacement, String adOperation){
		String url = Constants.URL_AD_OPERATION;
		Map<String,String> params = new HashMap<>();
		params.put("platName", platName);
		params.put("adFormat", adFormat);
		params.put("adPlacement", adPlacement);
		params.put("adFinished", "1");
		params.put("adOperation", adOperation);
		params.put("adStatus", "1");
		callServer(url,params,ncb);
	}

	public void operation(AdPlatEnum ape,AdFormatEnum afe,String adPlacement,String adId, String adOperation){
		String url = Constants.URL_AD_OPERATION;
		Map<String,String> params = new HashMap<>();
		params.put("platName", ape.getTitle());
		params.put("adFormat", afe.getTitle());
		params.put("adPlacement", adPlacement);
		params.put("adId", adId);
		params.put("adOperation", adOperation);
		callServer(url,params, new DefaultCallback() {
			@Override
			public void callback(JSONObject response) { }
		});
	}

	public void operation(Map<String,String> params){
		String url = Constants.URL_AD_OPERATION;
		callServer(url,params, new DefaultCallback() {
			@Override
			public void callback(JSONObject response) { }
		});
	}
	
	public void getAdSettingList(CommonCallback ncb){
		String url = Constants.URL_AD_SETTING;
		callServer(url,ncb);
	}

	public void getAdPlatDone(CommonCallback ncb){
		String url = Constants.URL_AD_PALT_DONE;
		callServer(url,ncb);
	}


}
