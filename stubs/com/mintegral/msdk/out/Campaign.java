// Stand-in for the Mintegral SDK (com.mintegral.msdk.out): one native ad. Made by MtgNativeHandler
// with plain texts; image URLs are empty (no network).
package com.mintegral.msdk.out;

import android.graphics.drawable.Drawable;

public class Campaign {
    private final String id;
    private final String appName;
    private final String appDesc;

    Campaign(String id, String appName, String appDesc) {
        this.id = id;
        this.appName = appName;
        this.appDesc = appDesc;
    }

    public String getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    /**
     * The call-to-action text, the rating and the other getters below return fixed values in this
     * stub, where the real Campaign returns the ad's own data.
     */
    public String getAdCall() {
        return "Install";
    }

    public double getRating() {
        return 5;
    }

    public int getNumberRating() {
        return 0;
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public Drawable getIconDrawable() {
        return null;
    }

    public Drawable getBigDrawable() {
        return null;
    }

    public Object getNativead() {
        return null;
    }

    public int getAdchoiceSizeHeight() {
        return 0;
    }

    public int getAdchoiceSizeWidth() {
        return 0;
    }

    public String getPackageName() {
        return "";
    }

    public String getSize() {
        return "";
    }

    public int getSubType() {
        return 0;
    }

    public long getTimestamp() {
        return 0;
    }

    public int getType() {
        return 0;
    }

    public int getVideoLength() {
        return 0;
    }
}
