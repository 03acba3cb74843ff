package com.mz.earn.vo;

import com.dravotec.common.db.beans.BaseVO;
import com.dravotec.common.mgr.DefaultCallback;

/**
 * Native ad offer row read by AdapterAdNativeOffer. Nothing in the app builds one yet, so only the
 * getters that adapter calls exist.
 */
public class AdNativeOfferVO extends BaseVO {
    private String icon, image, title, subject, comment, requiredActionsText, payout, category, subCategory;
    private DefaultCallback callback;

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getSubject() {
        return subject;
    }

    public String getComment() {
        return comment;
    }

    public String getRequiredActionsText() {
        return requiredActionsText;
    }

    public String getPayout() {
        return payout;
    }

    public String getCategory() {
        return category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public DefaultCallback getCallback() {
        return callback;
    }
}
