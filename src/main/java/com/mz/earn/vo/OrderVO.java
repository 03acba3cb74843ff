/*
 * Holds one order record copied from a JSON object. createByJSON reads every key with optString or
 * optLong, so no key is required: missing strings become empty and a missing insertTime becomes 0.
 * Amounts and scores stay strings as sent, with no conversion or arithmetic. updateTime and
 * callback are never set by the parser and stay null until a caller sets them.
 */
package com.mz.earn.vo;

import com.dravotec.common.db.beans.BaseVO;
import com.dravotec.common.mgr.DefaultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderVO extends BaseVO {
    /**
     * amount and amountPlat, and score and scorePlat, are separate strings; the class neither
     * derives one from the other nor checks that they agree.
     */
    private String id,accessId, userId, parentId, amountPlat, amount, scorePlat, score, orderNo,
            orderType, platName, status, settleStatus, memo,
            transStatus, transNo, transCode, transMessage;
    /**
     * Boxed Long, so null can mean unset; after createByJSON insertTime is non-null because
     * optLong returns a primitive that is autoboxed, while updateTime stays null.
     */
    private Long insertTime, updateTime;
    private String channelId, withdrawAccountId;
    private DefaultCallback callback;

    /**
     * Each setter writes its own field, so the order of the calls below does not matter; opt
     * methods do not throw, so the declared JSONException is never raised by this body.
     */
    public static OrderVO createByJSON(JSONObject obj) throws JSONException{
        OrderVO vo = new OrderVO();
        vo.setId(obj.optString("id"));
        vo.setStatus(obj.optString("status"));
        // optLong accepts numbers or numeric strings: "insertTime": 12345 or "12345" both give
        // 12345, while a missing or non-numeric value gives 0.
        vo.setInsertTime(obj.optLong("insertTime"));
        vo.setAccessId(obj.optString("accessId"));
        vo.setUserId(obj.optString("userId"));
        vo.setParentId(obj.optString("parentId"));
        vo.setAmountPlat(obj.optString("amountPlat"));
        vo.setAmount(obj.optString("amount"));
        vo.setScorePlat(obj.optString("scorePlat"));
        vo.setScore(obj.optString("score"));
        vo.setOrderNo(obj.optString("orderNo"));
        vo.setOrderType(obj.optString("orderType"));
        vo.setPlatName(obj.optString("platName"));
        // The trans* values are stored verbatim; this class attaches no meaning to any status or
        // code value.
        vo.setTransStatus(obj.optString("transStatus"));
        vo.setTransNo(obj.optString("transNo"));
        vo.setTransCode(obj.optString("transCode"));
        vo.setTransMessage(obj.optString("transMessage"));
        vo.setChannelId(obj.optString("channelId"));
        vo.setWithdrawAccountId(obj.optString("withdrawAccountId"));
        vo.setSettleStatus(obj.optString("settleStatus"));
        // memo, like every other string here, becomes "" rather than null when the key is absent.
        vo.setMemo(obj.optString("memo"));
        return vo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(Long insertTime) {
        this.insertTime = insertTime;
    }

    /**
     * Returns null for any instance built by createByJSON unless setUpdateTime was called
     * afterwards.
     */
    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getAmountPlat() {
        return amountPlat;
    }

    public void setAmountPlat(String amountPlat) {
        this.amountPlat = amountPlat;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getScorePlat() {
        return scorePlat;
    }

    public void setScorePlat(String scorePlat) {
        this.scorePlat = scorePlat;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPlatName() {
        return platName;
    }

    public void setPlatName(String platName) {
        this.platName = platName;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public String getTransCode() {
        return transCode;
    }

    public void setTransCode(String transCode) {
        this.transCode = transCode;
    }

    public String getTransMessage() {
        return transMessage;
    }

    public void setTransMessage(String transMessage) {
        this.transMessage = transMessage;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getWithdrawAccountId() {
        return withdrawAccountId;
    }

    public void setWithdrawAccountId(String withdrawAccountId) {
        this.withdrawAccountId = withdrawAccountId;
    }

    public String getSettleStatus() {
        return settleStatus;
    }

    public void setSettleStatus(String settleStatus) {
        this.settleStatus = settleStatus;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public DefaultCallback getCallback() {
        return callback;
    }

    public void setCallback(DefaultCallback callback) {
        this.callback = callback;
    }
}
