/*
 * Sends invite requests through BaseMgr.callServer: a summary, invitee registration with code,
 * email and nickname, a friends list, a share list and stats. getInstance keeps one manager and
 * replaces it when a different activity is passed. Paging differs between methods: getFriends
 * always sends a numeric startRecord, while getShare pages with an optional specialId.
 */
package com.mz.earn.mgr;

import android.text.TextUtils;

import com.mz.earn.BaseActivity;
import com.mz.earn.Constants;
import com.dravotec.common.mgr.CommonCallback;

import java.util.HashMap;
import java.util.Map;

public class InviteMgr extends BaseMgr{

	private static InviteMgr instance;

	public InviteMgr(BaseActivity context) {
		super(context);
	}

	public static InviteMgr getInstance(BaseActivity context){
		if(instance==null || instance.context!=context){
			instance = new InviteMgr(context);
		}
		return instance;
	}

	public void getSummary(CommonCallback ncb){
		String url = Constants.URL_INVITE_SUMMARY;
		callServer(url,ncb);
	}

	public void setInvitee(CommonCallback ncb,String inviteCode,String email,String nickname){
		String url = Constants.URL_INVITE_INVITE;
		Map<String,String> params = new HashMap<>();
		params.put("inviteCode", inviteCode);
		params.put("email", email);
		// The nickname goes to the server under the name userName.
		params.put("userName", nickname);
		callServer(url,params,ncb);
	}

	public void getFriends(CommonCallback ncb,int statType, int orderBy, int startRecord, int pageSize){
		String url = Constants.URL_INVITE_FRIENDS;
		Map<String,String> params = new HashMap<>();
		// Each number is sent as a decimal string, and all four fields are always present.
		params.put("startRecord", "" + startRecord);
		params.put("pageSize", "" + pageSize);
		params.put("orderBy", "" + orderBy);
		params.put("statType", "" + statType);
		callServer(url,params,ncb);
	}

	public void getShare(CommonCallback ncb,int queryType, String startRecord, int pageSize){
		String url = Constants.URL_INVITE_SHARE;
		Map<String,String> params = new HashMap<>();
		params.put("pageSize", ""+pageSize);
		if(!TextUtils.isEmpty(startRecord)){
			params.put("specialId", startRecord);
		}
		params.put("statType", "" + queryType);
		callServer(url,params,ncb);
	}

	public void getStat(CommonCallback ncb){
		String url = Constants.URL_INVITE_STAT;
		Map<String,String> params = new HashMap<>();
		callServer(url,params,ncb);
	}
}
