/*
 * Header fields of the offers feed, which can only be written: every field has a setter and none
 * has a getter.
 */
package com.mz.earn.ui.earn.plat.fyber.api;

/**
 * Header of the Fyber offers feed (app, country, currency), filled by FyberJsonParse.parseInfo.
 */
public class FyberOfferInfo {
    /**
     * The only numeric field; it stays 0 when setAppid is never called, while the text fields stay
     * null.
     */
    private int appid;
    private String appName;
    private String country;
    private String language;
    private String placementId;
    private String supportUrl;
    private String virtualCurrency;
    private String virtualCurrencySaleEnabled;

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setSupportUrl(String supportUrl) {
        this.supportUrl = supportUrl;
    }

    public void setVirtualCurrency(String virtualCurrency) {
        this.virtualCurrency = virtualCurrency;
    }

    public void setVirtualCurrencySaleEnabled(String virtualCurrencySaleEnabled) {
        this.virtualCurrencySaleEnabled = virtualCurrencySaleEnabled;
    }
}
