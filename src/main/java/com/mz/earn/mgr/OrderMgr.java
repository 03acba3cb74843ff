/*
 * Builds the request parameters for the order, record and withdrawal-list endpoints. Each method
 * passes its parameters, its URL and the caller's callback to callServer from BaseMgr. Optional
 * filters are tested with TextUtils.isEmpty, so a null or "" value leaves its key out of the map.
 * Where a method takes a page size, it always adds that page size. One static instance is kept,
 * and getInstance swaps it out whenever a different activity asks.
 */
package com.mz.earn.mgr;

import android.text.TextUtils;

import com.mz.earn.BaseActivity;
import com.mz.earn.Constants;
import com.dravotec.common.mgr.CommonCallback;

import java.util.HashMap;
import java.util.Map;

public class OrderMgr extends BaseMgr {

    /**
     * Only one instance exists for all callers, so it holds the activity that most recently called
     * getInstance.
     */
    private static OrderMgr instance;

    public OrderMgr(BaseActivity baseActivity) {
        super(baseActivity);
        // Sets the context that getInstance compares with the next caller's activity.
        this.context = baseActivity;
    }

    /**
     * The instance serves the activity it was made for; another activity gets a new one, made
     * for it.
     */
    public static OrderMgr getInstance(BaseActivity baseActivity) {
        if (instance == null || instance.context != baseActivity) {
            instance = new OrderMgr(baseActivity);
        }
        return instance;
    }

    /**
     * pageStart is sent under the key recordStart. For example, adFormat null, pageStart "0" and
     * pageSize "20" give {pageSize=20, recordStart=0}.
     */
    public void getOrderRecords(CommonCallback commonCallback, String adFormat, String pageStart, String pageSize) {
        String url = Constants.URL_ORDERS_RECORDS;
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageSize", pageSize);
        params.put("recordStart", pageStart);
        if (!TextUtils.isEmpty(adFormat))
            params.put("adFormat", adFormat);
        callServer(url, params, commonCallback);
    }

    /**
     * This request takes no parameters, so it uses the callServer overload without a map.
     */
    public void getOrderSummary(CommonCallback commonCallback) {
        String url = Constants.URL_ORDERS_SUMMARY;
        callServer(url, commonCallback);
    }

    /**
     * Uses the same URL as getNRecordDetail, but this method puts all three keys into the map even
     * when a value is null or empty, and it sends no pageSize.
     */
    public void getOrderDetail(CommonCallback commonCallback, String platName, String adFormat, String recordDate) {
        String url = Constants.URL_ORDERS_DETAIL;
        Map<String, String> params = new HashMap<String, String>();
        params.put("platName", platName);
        params.put("adFormat", adFormat);
        params.put("recordDate", recordDate);
        callServer(url, params, commonCallback);
    }

    /**
     * special holds specialId only when it is non-empty. For example, specialId null and pageSize
     * "10" give just {pageSize=10}.
     */
    public void getOrderList(CommonCallback commonCallback, String specialId, String pageSize) {
        String url = Constants.URL_ORDER_LIST;
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(specialId)) {
            params.put("special", specialId);
        }
        params.put("pageSize", pageSize);
        callServer(url, params, commonCallback);
    }

    /**
     * Each filter is added on its own. For example, sid "7" with an empty adFormat gives
     * {pageSize, special=7}.
     */
    public void getOrderProgressList(CommonCallback commonCallback, String sid, String adFormat, String pageSize) {
        String url = Constants.URL_ORDER_PROGRESS;
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(sid)) {
            params.put("special", sid);
        }
        if (!TextUtils.isEmpty(adFormat)) {
            params.put("adFormat", adFormat);
        }
        callServer(url, params, commonCallback);
    }

    public void getOrderCancelList(CommonCallback commonCallback, String specialId, String pageSize) {
        String url = Constants.URL_ORDER_CANCEL;
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(specialId)) {
            params.put("special", specialId);
        }
        params.put("pageSize", pageSize);
        callServer(url, params, commonCallback);
    }

    public void getWithdrawList(CommonCallback commonCallback, String specialId, String pageSize) {
        String url = Constants.URL_ORDER_WITHDRAW_LIST;
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(specialId)) {
            params.put("special", specialId);
        }
        params.put("pageSize", pageSize);
        callServer(url, params, commonCallback);
    }


    /**
     * Passes an empty map instead of using the map-less overload, so no parameters are set.
     */
    public void getNRecordTotal(CommonCallback commonCallback) {
        String url = Constants.URL_ORDERS_TOTAL;
        Map<String, String> params = new HashMap<String, String>();
        callServer(url, params, commonCallback);
    }

    /**
     * The key here is specialId, not the special key the list methods use. The int pageSize is
     * turned into text, so 20 is sent as "20".
     */
    public void getNRecordMonth(CommonCallback commonCallback, String specialId, int pageSize) {
        String url = Constants.URL_ORDERS_MONTH;
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(specialId))
            params.put("specialId", specialId);
        params.put("pageSize", pageSize + "");

        callServer(url, params, commonCallback);
    }

    public void getNRecordDaily(CommonCallback commonCallback, String adFormat, String specialId, int pageSize) {
        String url = Constants.URL_ORDERS_DAILY;
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(specialId))
            params.put("specialId", specialId);

        if (!TextUtils.isEmpty(adFormat))
            params.put("adFormat", adFormat);

        params.put("pageSize", pageSize + "");

        callServer(url, params, commonCallback);
    }

    /**
     * Same URL as getOrderDetail, but platName is never sent, recordDate and adFormat are
     * optional, and pageSize is added.
     */
    public void getNRecordDetail(CommonCallback commonCallback, String adFormat, String recordDate, int pageSize) {
        String url = Constants.URL_ORDERS_DETAIL;
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(recordDate))
            params.put("recordDate", recordDate);

        params.put("pageSize", pageSize + "");
        if (!TextUtils.isEmpty(adFormat))
            params.put("adFormat", adFormat);
        callServer(url, params, commonCallback);
    }

}
