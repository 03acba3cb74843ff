// Stand-in for the Fyber FairBid SDK's user info (com.fyber.fairbid.user.UserInfo): the user id the app
// sets, read back by the mediation library. The app sets no birth date or gender, so none is known.
package com.fyber.fairbid.user;

public class UserInfo {
    private static String userId;

    private UserInfo() {
    }

    public static void setUserId(String userId) {
        UserInfo.userId = userId;
    }

    public static String getRawUserId() {
        return userId;
    }

    public static Integer getAgeFromBirthdate() {
        return null;
    }

    public static Gender getGender() {
        return null;
    }
}
