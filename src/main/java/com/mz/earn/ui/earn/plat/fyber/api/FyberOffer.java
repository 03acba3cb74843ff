/*
 * Data holder for one offer, with text fields set one by one, a list of offer types and a
 * DefaultCallback carried along with the offer. Accessors store and return the values as given,
 * with no checks or conversion.
 */
package com.mz.earn.ui.earn.plat.fyber.api;

import com.dravotec.common.mgr.DefaultCallback;

import java.util.List;

/**
 * One offer of the Fyber offers feed, filled by FyberJsonParse. thumbnaiLowres keeps the
 * spelling its callers use.
 */
public class FyberOffer {
    private String comment;
    /**
     * dynamicPayoutEnabled, offerId, offerType, requiredActions, storeId and both time2Payout
     * fields have setters only, so they can be written but not read back through this class.
     */
    private String dynamicPayoutEnabled;
    private String link;
    private String mobileAppPrimaryCategory;
    private String offerId;
    /**
     * setOfferType keeps the caller's list itself, so later changes to that list show through this
     * field.
     */
    private List<FyberOfferType> offerType;
    /**
     * Kept as text, so a caller that needs a number has to parse it and handle a null or
     * non-numeric value.
     */
    private String payout;
    private String requiredActions;
    private String requiredActionsText;
    private String storeId;
    private String teaser;
    private String thumbnailHires;
    private String thumbnaiLowres;
    /**
     * Also kept as text, next to the readable form in time2PayoutReadable.
     */
    private String time2PayoutAmount;
    private String time2PayoutReadable;
    private String title;
    /**
     * The only field that is neither text nor a list of types. getCallback returns whatever was
     * last set, or null if setCallback never ran.
     */
    private DefaultCallback callback;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDynamicPayoutEnabled(String dynamicPayoutEnabled) {
        this.dynamicPayoutEnabled = dynamicPayoutEnabled;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMobileAppPrimaryCategory() {
        return mobileAppPrimaryCategory;
    }

    public void setMobileAppPrimaryCategory(String mobileAppPrimaryCategory) {
        this.mobileAppPrimaryCategory = mobileAppPrimaryCategory;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setOfferType(List<FyberOfferType> offerType) {
        this.offerType = offerType;
    }

    public String getPayout() {
        return payout;
    }

    public void setPayout(String payout) {
        this.payout = payout;
    }

    public void setRequiredActions(String requiredActions) {
        this.requiredActions = requiredActions;
    }

    public String getRequiredActionsText() {
        return requiredActionsText;
    }

    public void setRequiredActionsText(String requiredActionsText) {
        this.requiredActionsText = requiredActionsText;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getTeaser() {
        return teaser;
    }

    public void setTeaser(String teaser) {
        this.teaser = teaser;
    }

    public String getThumbnailHires() {
        return thumbnailHires;
    }

    public void setThumbnailHires(String thumbnailHires) {
        this.thumbnailHires = thumbnailHires;
    }

    public String getThumbnaiLowres() {
        return thumbnaiLowres;
    }

    public void setThumbnaiLowres(String thumbnaiLowres) {
        this.thumbnaiLowres = thumbnaiLowres;
    }

    public void setTime2PayoutAmount(String time2PayoutAmount) {
        this.time2PayoutAmount = time2PayoutAmount;
    }

    public void setTime2PayoutReadable(String time2PayoutReadable) {
        this.time2PayoutReadable = time2PayoutReadable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DefaultCallback getCallback() {
        return callback;
    }

    public void setCallback(DefaultCallback callback) {
        this.callback = callback;
    }
}
