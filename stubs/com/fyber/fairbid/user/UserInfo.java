// Stand-in for the Fyber FairBid SDK's user info (com.fyber.fairbid.user.UserInfo): only setUserId.
package com.fyber.fairbid.user;

public class UserInfo {
    private static String userId;

    private UserInfo() {
    }

    public static void setUserId(String userId) {
        UserInfo.userId = userId;
    }
}
