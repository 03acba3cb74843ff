package com.mz.earn.ui.earn.plat;

/**
 * Ad formats. The title is sent as adFormat and matched against the server's adFormat (ignoring
 * case); record lists hand the same title back to getByCode, which therefore matches on the title.
 */
public enum AdFormatEnum {
    ACTIVITY("Activity"),
    BANNER("Banner"),
    INTERSTITIAL("Interstitial"),
    NATIVE("Native"),
    OFFERWALL("Offerwall"),
    REWARDED_VIDEO("RewardedVideo"),
    REWARDED_VIDEO_CALLBACK("RewardedVideoCallback"),
    /**
     * Titles must stay distinct ignoring case, since getByCode returns the first match. Renaming
     * one changes what the server receives.
     */
    SURVEY("Survey");

    private final String title;

    AdFormatEnum(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The code is the title, compared ignoring case. An unknown or null code returns null.
     */
    public static AdFormatEnum getByCode(String code) {
        for (AdFormatEnum temp : values()) {
            // Calling equalsIgnoreCase on the constant's title makes a null code compare false
            // instead of throwing.
            if (temp.getTitle().equalsIgnoreCase(code)) {
                return temp;
            }
        }
        return null;
    }
}
