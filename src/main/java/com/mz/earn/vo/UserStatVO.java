/*
 * Holds one user statistics record parsed from JSON. Its figures come in stat* and this* pairs for
 * income, share, tasks, invites, lower users and lower share, all kept as strings exactly as
 * received. createByJSON uses only opt* reads, so missing keys give empty strings, 0 for the two
 * dates and 0 for statType rather than exceptions. The callback is not parsed and is attached by
 * callers.
 */
package com.mz.earn.vo;

import com.dravotec.common.db.beans.BaseVO;
import com.dravotec.common.mgr.DefaultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UserStatVO extends BaseVO {
    /**
     * All six measures are strings, so totals are not added or compared here; an absent key leaves
     * "" in the field after parsing.
     */
    private String id, userId, memberId, userName, statIncome, statShare, statTasks, statInvite,
            statLowerUser,statLowerShare,thisIncome, thisShare, thisTasks, thisInvite,
            thisLowerUser, thisLowerShare;
    /**
     * Boxed Long; createByJSON always stores a value, so these are null only on instances built
     * without it or after setting null.
     */
    private Long regDate, statDate;
    /**
     * Boxed Integer set from optInt during parsing, so a missing statType becomes 0 rather than
     * null.
     */
    private Integer statType;
    private DefaultCallback callback;

    /**
     * Every read uses an opt method, so no input key can make this throw despite the declared
     * JSONException; an empty object produces a record with "" strings and 0 numbers.
     */
    public static UserStatVO createByJSON(JSONObject obj) throws JSONException {
        UserStatVO vo = new UserStatVO();
        vo.setId(obj.optString("id"));
        vo.setUserId(obj.optString("userId"));
        vo.setMemberId(obj.optString("memberId"));
        vo.setUserName(obj.optString("userName"));
        // {"regDate": 500} gives 500, {"regDate": "500"} also gives 500 since optLong parses
        // numeric strings, and a missing key gives 0.
        vo.setRegDate(obj.optLong("regDate"));
        vo.setStatDate(obj.optLong("statDate"));
        vo.setStatIncome(obj.optString("statIncome"));
        vo.setStatShare(obj.optString("statShare"));
        vo.setStatTasks(obj.optString("statTasks"));
        vo.setStatInvite(obj.optString("statInvite"));
        vo.setStatLowerUser(obj.optString("statLowerUser"));
        vo.setStatLowerShare(obj.optString("statLowerShare"));
        vo.setThisIncome(obj.optString("thisIncome"));
        vo.setThisShare(obj.optString("thisShare"));
        vo.setThisTasks(obj.optString("thisTasks"));
        vo.setThisInvite(obj.optString("thisInvite"));
        vo.setThisLowerUser(obj.optString("thisLowerUser"));
        vo.setThisLowerShare(obj.optString("thisLowerShare"));
        // optInt converts "2" to 2 and returns 0 for a missing or non-numeric value.
        vo.setStatType(obj.optInt("statType"));
        return vo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getRegDate() {
        return regDate;
    }

    public void setRegDate(Long regDate) {
        this.regDate = regDate;
    }

    public Long getStatDate() {
        return statDate;
    }

    public void setStatDate(Long statDate) {
        this.statDate = statDate;
    }

    public String getStatIncome() {
        return statIncome;
    }

    public void setStatIncome(String statIncome) {
        this.statIncome = statIncome;
    }

    public String getStatShare() {
        return statShare;
    }

    public void setStatShare(String statShare) {
        this.statShare = statShare;
    }

    public String getStatTasks() {
        return statTasks;
    }

    public void setStatTasks(String statTasks) {
        this.statTasks = statTasks;
    }

    public String getStatInvite() {
        return statInvite;
    }

    public void setStatInvite(String statInvite) {
        this.statInvite = statInvite;
    }

    public String getStatLowerUser() {
        return statLowerUser;
    }

    public void setStatLowerUser(String statLowerUser) {
        this.statLowerUser = statLowerUser;
    }

    public String getStatLowerShare() {
        return statLowerShare;
    }

    public void setStatLowerShare(String statLowerShare) {
        this.statLowerShare = statLowerShare;
    }

    public String getThisIncome() {
        return thisIncome;
    }

    public void setThisIncome(String thisIncome) {
        this.thisIncome = thisIncome;
    }

    public String getThisShare() {
        return thisShare;
    }

    public void setThisShare(String thisShare) {
        this.thisShare = thisShare;
    }

    public String getThisTasks() {
        return thisTasks;
    }

    public void setThisTasks(String thisTasks) {
        this.thisTasks = thisTasks;
    }

    public String getThisInvite() {
        return thisInvite;
    }

    public void setThisInvite(String thisInvite) {
        this.thisInvite = thisInvite;
    }

    public String getThisLowerUser() {
        return thisLowerUser;
    }

    public void setThisLowerUser(String thisLowerUser) {
        this.thisLowerUser = thisLowerUser;
    }

    public String getThisLowerShare() {
        return thisLowerShare;
    }

    public void setThisLowerShare(String thisLowerShare) {
        this.thisLowerShare = thisLowerShare;
    }

    public Integer getStatType() {
        return statType;
    }

    public void setStatType(Integer statType) {
        this.statType = statType;
    }

    public DefaultCallback getCallback() {
        return callback;
    }

    /**
     * The callback is attached only here; the parser leaves it null.
     */
    public void setCallback(DefaultCallback callback) {
        this.callback = callback;
    }
}
