package com.mz.earn.ui.earn.plat;

/**
 * Ad platforms and the app's own activities. The title is what the server knows the platform by:
 * it is sent as platName, matched against the server's platName (ignoring case) and, lowercased,
 * names the platform icon. The server sends the same title back as the record code, so getByCode
 * matches on the title.
 */
public enum AdPlatEnum {
    /**
     * Titles must stay distinct ignoring case and must not change, since the server matches on
     * them. Example icon name: "IronSource" lowercased is "ironsource".
     */
    ADCOLONY("AdColony", "AC"),
    ADMOB("AdMob", "AM"),
    AMAZON("Amazon", "AZ"),
    AUDIENCE("Audience", "AN"),
    FYBER("Fyber", "FB"),
    IRONSOURCE("IronSource", "IS"),
    MINTEGRAL("Mintegral", "MT"),
    MOPUB("MoPub", "MP"),
    POLLFISH("Pollfish", "PF"),
    TAPJOY("Tapjoy", "TJ"),
    TAPRESEARCH("TapResearch", "TR"),
    THEOREMREACH("TheoremReach", "TH"),
    UNITYADS("UnityAds", "UA"),
    VUNGLE("Vungle", "VG"),
    /**
     * The SYS_ACT_ entries are paired only with ACTIVITY in AdUtil.getFragment.
     */
    SYS_ACT_CHECKIN("CheckIn", "CI"),
    SYS_ACT_INVITE("Invite", "IV");

    private final String title;
    private final String shortTitle;

    AdPlatEnum(String title, String shortTitle) {
        this.title = title;
        this.shortTitle = shortTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    /**
     * The code is the title (the platName the server stores), compared ignoring case as
     * AdViewModel.getByPF does. An unknown or null code returns null.
     */
    public static AdPlatEnum getByCode(String code) {
        for (AdPlatEnum temp : values()) {
            // A null code compares false here, so the loop ends in null rather than throwing.
            if (temp.getTitle().equalsIgnoreCase(code)) {
                return temp;
            }
        }
        return null;
    }
}
