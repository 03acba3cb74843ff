// Stand-in for the Verizon Ads SDK's Standard Edition entry point
// (com.verizon.ads.edition.StandardEdition): initialize sets up the core with the site id.
package com.verizon.ads.edition;

import android.app.Application;

import com.verizon.ads.VASAds;

public class StandardEdition {
    private StandardEdition() {
    }

    public static boolean initialize(Application application, String siteId) {
        return VASAds.initialize(application, siteId);
    }
}
