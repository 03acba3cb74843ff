/*
 * Plain holder for the member's identity, invite state and balance figures. It has getters and
 * setters, and several fields have only a setter, so they can be filled but not read back through
 * this class.
 */
package com.mz.earn.data;

/**
 * The signed-in member's account, kept in DataCache and pushed to screens through LiveData. The
 * money fields start at 0, because screens unbox and compare them before the first balance reply.
 */
public class AccountInfo {
    /**
     * Each starts as null until its setter runs; of these, only memberId, loginName, realName and
     * inviteCode have getters.
     */
    private String memberId, userId, loginName, nickName, realName, userImage, inviteCode, channel, invitee;
    /** 1 while the member may still enter an inviter's code. */
    private int isCanSetInvite;
    /**
     * The 0d start covers only fields that were never set; setBalance(null) stores null, and
     * unboxing in a caller would then throw NullPointerException.
     */
    private Double balance = 0d;
    private Double balanceFrozen = 0d;
    private Double balanceTotal = 0d;
    private Double balanceToday = 0d;
    private Double balanceMonth = 0d;
    private Double lowerBalanceTotal = 0d;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setInvitee(String invitee) {
        this.invitee = invitee;
    }

    /**
     * Returns 0 until setIsCanSetInvite runs, so a member whose reply has not been applied reads
     * as unable to enter a code.
     */
    public int getIsCanSetInvite() {
        return isCanSetInvite;
    }

    public void setIsCanSetInvite(int isCanSetInvite) {
        this.isCanSetInvite = isCanSetInvite;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Double getBalanceFrozen() {
        return balanceFrozen;
    }

    public void setBalanceFrozen(Double balanceFrozen) {
        this.balanceFrozen = balanceFrozen;
    }

    public Double getBalanceTotal() {
        return balanceTotal;
    }

    public void setBalanceTotal(Double balanceTotal) {
        this.balanceTotal = balanceTotal;
    }

    /**
     * balanceToday, balanceMonth and lowerBalanceTotal can be written here but have no getter in
     * this class.
     */
    public void setBalanceToday(Double balanceToday) {
        this.balanceToday = balanceToday;
    }

    public void setBalanceMonth(Double balanceMonth) {
        this.balanceMonth = balanceMonth;
    }

    public void setLowerBalanceTotal(Double lowerBalanceTotal) {
        this.lowerBalanceTotal = lowerBalanceTotal;
    }
}
