/*
 * Requests a page of help entries of the given type. When startRecord is empty, specialId is
 * omitted and only pageSize and type are sent.
 */
package com.mz.earn.mgr;

import android.text.TextUtils;

import com.mz.earn.BaseActivity;
import com.mz.earn.Constants;
import com.dravotec.common.mgr.CommonCallback;

import java.util.HashMap;
import java.util.Map;

public class HelpMgr extends BaseMgr {

	public HelpMgr(BaseActivity context) {
		super(context);
	}

	public void getHelpList(CommonCallback ncb, int type, String startRecord, String pageSize){
		String url = Constants.URL_MESSAGE_HELP_LIST;
		Map<String,String> params = new HashMap<String,String>();
		if(!TextUtils.isEmpty(startRecord)){
			params.put("specialId", startRecord);
		}
		params.put("pageSize", pageSize);
		params.put("type", type+"");
		callServer(url,params,ncb);
	}
}
