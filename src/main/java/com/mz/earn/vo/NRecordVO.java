/*
 * Holds one dated statistics record parsed from JSON together with three values supplied by the
 * caller. createByJSON reads uppercase keys with optString, so a missing key gives an empty string
 * instead of an exception, and it stores statType, adFormat and isOpen exactly as passed. Counts
 * and amounts stay strings, so no numeric parsing or rounding happens here.
 */
package com.mz.earn.vo;

import com.dravotec.common.db.beans.BaseVO;
import com.dravotec.common.mgr.DefaultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class NRecordVO extends BaseVO {
    private String tasks, settled, unsettled, reward, date, statType, adFormat;
    /**
     * Set only from the caller's argument at creation or later through setOpen; nothing in this
     * class reads it.
     */
    private boolean isOpen;
    private DefaultCallback callback;

    /**
     * statType and adFormat are not read from obj, so the caller can tag every record from one
     * response with the same values; the optString calls used here do not throw, but callers still
     * handle the declared JSONException.
     */
    public static NRecordVO createByJSON(JSONObject obj, String statType, String adFormat, boolean isOpen) throws JSONException {
        NRecordVO vo = new NRecordVO();
        vo.setDate(obj.optString("DATE"));
        // optString turns numbers into text, so {"COUNT":3} gives tasks "3" and a missing COUNT
        // gives "".
        vo.setTasks(obj.optString("COUNT"));
        vo.setSettled(obj.optString("SETTLED"));
        vo.setUnsettled(obj.optString("UNSETTLED"));
        vo.setReward(obj.optString("SETTLE_AMOUNT"));
        vo.setStatType(statType);
        vo.setAdFormat(adFormat);
        vo.setOpen(isOpen);
        return vo;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public void setAdFormat(String adFormat) {
        this.adFormat = adFormat;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTasks() {
        return tasks;
    }

    public void setTasks(String tasks) {
        this.tasks = tasks;
    }

    public String getSettled() {
        return settled;
    }

    public void setSettled(String settled) {
        this.settled = settled;
    }

    public String getUnsettled() {
        return unsettled;
    }

    public void setUnsettled(String unsettled) {
        this.unsettled = unsettled;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getStatType() {
        return statType;
    }

    public void setStatType(String statType) {
        this.statType = statType;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public DefaultCallback getCallback() {
        return callback;
    }

    public void setCallback(DefaultCallback callback) {
        this.callback = callback;
    }
}
