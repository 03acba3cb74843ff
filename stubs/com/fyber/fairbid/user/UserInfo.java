// Stand-in for the Fyber FairBid SDK's user info (com.fyber.fairbid.user.UserInfo): the user id, birth
// date and gender the app sets, read back by the mediation library.
package com.fyber.fairbid.user;

import java.util.Calendar;
import java.util.Date;

public class UserInfo {
    private static String userId;
    private static Date birthDate;
    private static Gender gender;

    private UserInfo() {
    }

    public static void setUserId(String userId) {
        UserInfo.userId = userId;
    }

    public static String getRawUserId() {
        return userId;
    }

    public static void setBirthDate(Date birthDate) {
        UserInfo.birthDate = birthDate;
    }

    /** Whole years since the birth date, or null when none is set. */
    public static Integer getAgeFromBirthdate() {
        if (birthDate == null) {
            return null;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDate);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    public static void setGender(Gender gender) {
        UserInfo.gender = gender;
    }

    public static Gender getGender() {
        return gender;
    }
}
