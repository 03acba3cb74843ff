// Stand-in for the Tapjoy SDK's privacy settings (com.tapjoy.TJPrivacyPolicy): the user's consent
// is kept for the process.
package com.tapjoy;

public class TJPrivacyPolicy {
    static final TJPrivacyPolicy INSTANCE = new TJPrivacyPolicy();

    private volatile String userConsent;

    private TJPrivacyPolicy() {
    }

    public void setUserConsent(String userConsent) {
        this.userConsent = userConsent;
    }
}
