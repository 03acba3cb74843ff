/*
 * Holds one row of a ranking list: a position, user id and name, and several totals stored as
 * CharSequence, with a String id, a Long insert time and a callback. No parser is present, so
 * callers fill every field through setters, and anything unset stays null.
 */
package com.mz.earn.vo;

import com.dravotec.common.db.beans.BaseVO;
import com.dravotec.common.mgr.DefaultCallback;

public class RankingListVO extends BaseVO {
    /**
     * Totals such as income, share, tasks, invites and records are CharSequence, so callers format
     * them before storing and this class does no arithmetic or sorting on them.
     */
    private CharSequence index, userId, userName, income, share, tasks, invites, records;
    /**
     * Boxed Long with no parser filling it, so getInsertTime returns null until setInsertTime is
     * called and callers must check before unboxing.
     */
    private Long insertTime;
    private DefaultCallback callback;
    /**
     * id is a String while userId is a CharSequence, so comparing them needs toString on the
     * userId side.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CharSequence getIndex() {
        return index;
    }

    public void setIndex(CharSequence index) {
        this.index = index;
    }

    public CharSequence getUserName() {
        return userName;
    }

    public void setUserName(CharSequence userName) {
        this.userName = userName;
    }

    public CharSequence getUserId() {
        return userId;
    }

    public void setUserId(CharSequence userId) {
        this.userId = userId;
    }

    public CharSequence getIncome() {
        return income;
    }

    public void setIncome(CharSequence income) {
        this.income = income;
    }

    public CharSequence getShare() {
        return share;
    }

    public void setShare(CharSequence share) {
        this.share = share;
    }

    public CharSequence getTasks() {
        return tasks;
    }

    public void setTasks(CharSequence tasks) {
        this.tasks = tasks;
    }

    public CharSequence getInvites() {
        return invites;
    }

    public void setInvites(CharSequence invites) {
        this.invites = invites;
    }

    public CharSequence getRecords() {
        return records;
    }

    public void setRecords(CharSequence records) {
        this.records = records;
    }

    public Long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(Long insertTime) {
        this.insertTime = insertTime;
    }

    public DefaultCallback getCallback() {
        return callback;
    }

    public void setCallback(DefaultCallback callback) {
        this.callback = callback;
    }
}
