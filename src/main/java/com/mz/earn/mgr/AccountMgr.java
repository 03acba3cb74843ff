/*
 * Sends account requests through BaseMgr.callServer, with one server URL constant per method:
 * balance, a paged detail list, account info, task and upgrade completion, and withdrawal. The
 * balance overloads wrap a callback that copies balance, frozen balance and total from the
 * response's result object into the cached AccountInfo. They then either push that entity to an
 * AmountModel or pass the raw response on to the caller.
 */
package com.mz.earn.mgr;

import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.mz.earn.BaseActivity;
import com.mz.earn.Constants;
import com.mz.earn.MyApplication;
import com.mz.earn.data.AccountInfo;
import com.mz.earn.ui.AmountModel;
import com.dravotec.common.mgr.CommonCallback;
import com.dravotec.common.mgr.DefaultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountMgr extends BaseMgr{
	
	/**
	 * Shared by all callers; replaced whenever getInstance receives a different activity.
	 */
	private static AccountMgr instance;
	
	public AccountMgr(BaseActivity context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * The instance serves the activity it was made for; another activity gets a new one, made
	 * for it.
	 */
	public static AccountMgr getInstance(BaseActivity context){
		if(instance==null || instance.context!=context){
			instance = new AccountMgr(context);
		}
		return instance;
	}

	public void getBalance(CommonCallback ncb){
		String url = Constants.URL_ACCOUNT_BALANCE;
		callServer(url,ncb);
	}

	public void getAccountList(CommonCallback ncb,String startRecord,String pageSize){
		String url = Constants.URL_ACCOUNT_DETAIL_LIST;
		Map<String, String> params = new HashMap<>();
		// An empty startRecord sends no special parameter, so the request carries only pageSize.
		if(!TextUtils.isEmpty(startRecord)){
			params.put("special", startRecord);
		}
		params.put("pageSize", pageSize);
		callServer(url,params,ncb);
	}
	
	public void getInfo(CommonCallback ncb) {
		String url = Constants.URL_ACCOUNT;
		callServer(url,ncb);
	}

	public void getTaskDone(CommonCallback ncb){
		String url = Constants.URL_TASK_DAILY_DONE;
		callServer(url,ncb);
	}

	public void getUpgradeAwardsDone(CommonCallback ncb){
		String url = Constants.URL_TASK_UPGRADE_DONE;
		callServer(url,ncb);
	}

	public void withdraw(CommonCallback ncb,String amount){
		String url = Constants.URL_WITHDRAW;
		Map<String,String> params = new HashMap<>();
		params.put("amount",amount);
		callServer(url,params,ncb);
	}
	
	public void getBalance(){
		// The view model is scoped to the bound activity, so observers of that activity's
		// AmountModel receive the update.
		AmountModel amountModel = new ViewModelProvider(context).get(AmountModel.class);
		getBalance(amountModel);
	}
	
	public void getBalance(final AmountModel amountModel){
		getBalance(new DefaultCallback() {
			@Override
			public void callback(JSONObject response) {
				try {
					// getJSONObject and getDouble throw JSONException on a missing or non-numeric
					// field, and the catch then skips both the cache update and the model push.
					JSONObject resultVal = response.getJSONObject("result");
					Double balance = resultVal.getDouble("balance");
					Double balanceFrozen = resultVal.getDouble("balanceFrozen");
					Double balanceTotal = resultVal.getDouble("balanceTotal");

					// The cached AccountInfo is changed in place, so every holder of that object
					// sees the new figures. It must have been stored before a balance reply
					// arrives.
					AccountInfo aif = MyApplication.getDataCache().getAccountInfo();
					aif.setBalance(balance);
					aif.setBalanceFrozen(balanceFrozen);
					aif.setBalanceTotal(balanceTotal);
					if(amountModel!=null){
						amountModel.setMutableLiveData(aif);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	public void refreshBalance(CommonCallback callback){
		getBalance(new DefaultCallback() {
			@Override
			public void callback(JSONObject response) {
				try {
					JSONObject resultVal = response.getJSONObject("result");
					Double balance = resultVal.getDouble("balance");
					Double balanceFrozen = resultVal.getDouble("balanceFrozen");
					Double balanceTotal = resultVal.getDouble("balanceTotal");

					AccountInfo aif = MyApplication.getDataCache().getAccountInfo();
					aif.setBalance(balance);
					aif.setBalanceFrozen(balanceFrozen);
					aif.setBalanceTotal(balanceTotal);
					// The caller's callback runs only after the cache is updated, and only when
					// parsing succeeded; on a JSONException it is never called.
					callback.callback(response);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

}
