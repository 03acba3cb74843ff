/*
 * Static helpers that fetch account and ad data from the server and place it in the application
 * data cache. getInfo refreshes the cached account figures and posts the formatted total to
 * AmountModel, which TaskFragment observes to update its header. getAdSetting and getAdDone are
 * cache-first: they send a request only while their cache entry is null. Once a result is stored,
 * even an empty one, later calls reuse it.
 */
package com.mz.earn.ui.task;

import android.util.Log;

import com.mz.earn.BaseActivity;
import com.mz.earn.MyApplication;
import com.mz.earn.data.AccountInfo;
import com.mz.earn.mgr.AccountMgr;
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.ui.AmountModel;
import com.mz.earn.ui.earn.AdViewModel;
import com.mz.earn.vo.AdSettingVO;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.FormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskFragmentHelper {

    public static void getInfo(AmountModel model, BaseActivity activity) {
        DefaultCallback dc = new DefaultCallback() {
            @Override
            public void callback(JSONObject jsonObject) {
                try {
                    // Every value is read before any setter runs, so one missing key throws before
                    // the cache is touched and nothing is posted.
                    JSONObject result = jsonObject.getJSONObject("result");
                    JSONObject jaccount = result.getJSONObject("account");
                    Double balance = jaccount.getDouble("balance");
                    Double balanceFrozen = jaccount.getDouble("balanceFrozen");
                    Double balanceTotal = jaccount.getDouble("balanceTotal");
                    JSONObject jincome = result.getJSONObject("income");
                    Double balanceToday = jincome.getDouble("balanceToday");
                    Double balanceMonth = jincome.getDouble("balanceMonth");
                    JSONObject jtotal = result.getJSONObject("lower");
                    Double lowerBalanceTotal = jtotal.getDouble("lowerBalanceTotal");

                    AccountInfo ai = MyApplication.getDataCache().getAccountInfo();
                    ai.setBalance(balance);
                    ai.setBalanceFrozen(balanceFrozen);
                    ai.setBalanceMonth(balanceMonth);
                    ai.setBalanceToday(balanceToday);
                    ai.setBalanceTotal(balanceTotal);
                    ai.setLowerBalanceTotal(lowerBalanceTotal);

	                // Posts available plus frozen balance: 8.0 and 1.5 post the formatted form of
	                // 9.5.
	                model.setMutableLiveData(FormatUtil.formatAmount(ai.getBalance() + ai.getBalanceFrozen()));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        new AccountMgr(activity).getInfo(dc);
    }

    public static void getAdSetting(AdViewModel adViewModel, BaseActivity activity) {
        List<AdSettingVO> cacheList = MyApplication.getDataCache().getAdSettingList();

        // Only a null cache triggers a request; an empty cached list is posted directly without
        // asking the server again.
        if (cacheList == null) {
            List<AdSettingVO> finalList = new ArrayList<>();

            DefaultCallback dc = new DefaultCallback() {
                @Override
                public void callback(JSONObject jsonObject) {
                    try {
                        // A parse error stops the loop, but the list gathered so far is still
                        // cached and posted. After a failed response the cache therefore holds a
                        // possibly empty list rather than null.
                        JSONArray ja = jsonObject.getJSONArray("result");
                        Log.i("TAG", ja.toString());
                        for (int i = 0; i < ja.length(); i++ ) {
                            JSONObject jo = ja.getJSONObject(i);
                            finalList.add(AdSettingVO.createByJSON(jo));
                        }
                    } catch (JSONException e) {
                        Log.i("TAG", e.getMessage());
                    }

                    MyApplication.getDataCache().setAdSettingList(finalList);
                    adViewModel.setMutableLiveData(finalList);
                }
            };

            new AdMgr(activity).getAdSettingList(dc);
        } else {
            adViewModel.setMutableLiveData(cacheList);
        }
    }

    /**
     * Same fetch and caching as the overload above, without posting to a view model; callers must
     * read the cache after the response arrives.
     */
    public static void getAdSetting(BaseActivity activity) {
        List<AdSettingVO> cacheList = MyApplication.getDataCache().getAdSettingList();

        if (cacheList == null) {
            List<AdSettingVO> finalList = new ArrayList<>();

            DefaultCallback dc = new DefaultCallback() {
                @Override
                public void callback(JSONObject jsonObject) {
                    try {
                        JSONArray ja = jsonObject.getJSONArray("result");
                        Log.i("TAG", ja.toString());
                        for (int i = 0; i < ja.length(); i++ ) {
                            JSONObject jo = ja.getJSONObject(i);
                            finalList.add(AdSettingVO.createByJSON(jo));
                        }
                    } catch (JSONException e) {
                        Log.i("TAG", e.getMessage());
                    }

                    // Stored even after a parse error, which ends further fetches through these
                    // helpers.
                    MyApplication.getDataCache().setAdSettingList(finalList);
                }
            };

            new AdMgr(activity).getAdSettingList(dc);
        }

    }


    /**
     * Caches a map from each key of the response "result" object to an integer, fetched only while
     * the cached map is null.
     */
    public static void getAdDone(BaseActivity activity) {
        Map<String, Integer> cacheMap = MyApplication.getDataCache().getAdPlatDONE();

        if (cacheMap == null) {
            Map<String, Integer> finalMap = new HashMap<>();

            DefaultCallback dc = new DefaultCallback() {
                @Override
                public void callback(JSONObject jsonObject) {
                    try {
                        JSONObject jo = jsonObject.getJSONObject("result");
                        Log.i("TAG", jo.toString());
                        Iterator<String> keys = jo.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // optInt gives 0 for a value that is not numeric instead of throwing,
                            // so such keys still appear in the map with 0.
                            Integer v = jo.optInt(key);
                            finalMap.put(key, v);
                        }
                    } catch (JSONException e) {
                        Log.i("TAG", e.getMessage());
                    }

                    // The map is stored after the loop even if "result" was missing, which leaves
                    // an empty map cached.
                    MyApplication.getDataCache().setAdPlatDONE(finalMap);
                }
            };

            new AdMgr(activity).getAdPlatDone(dc);
        }

    }

}
