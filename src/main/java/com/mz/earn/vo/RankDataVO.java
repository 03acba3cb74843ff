/*
 * Holds one ranking row: position, user name, user id, member id and score, all as CharSequence so
 * callers can pass preformatted text, plus a timeRange int, an isSelf flag and a callback. There
 * is no parser; every value arrives through setters, and unset fields default to null, 0 and
 * false.
 */
package com.mz.earn.vo;

import com.dravotec.common.db.beans.BaseVO;
import com.dravotec.common.mgr.DefaultCallback;

public class RankDataVO extends BaseVO {
    private CharSequence userId, memberId, score, index, userName;
    /**
     * Plain int set by callers; it stays 0 when unset, so 0 cannot be told apart from a range that
     * was never assigned.
     */
    private int timeRange;
    private DefaultCallback callback;
    /**
     * Lets a caller mark one row among many; false unless setSelf(true) is called.
     */
    private boolean isSelf;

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

    public CharSequence getMemberId() {
        return memberId;
    }

    public void setMemberId(CharSequence memberId) {
        this.memberId = memberId;
    }

    public CharSequence getScore() {
        return score;
    }

    public void setScore(CharSequence score) {
        this.score = score;
    }

    public DefaultCallback getCallback() {
        return callback;
    }

    public void setCallback(DefaultCallback callback) {
        this.callback = callback;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public int getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(int timeRange) {
        this.timeRange = timeRange;
    }
}
