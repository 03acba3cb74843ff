// Stand-in for the ironSource SDK's banner size (com.ironsource.mediationsdk.ISBannerSize): only BANNER.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(50);

    final int heightDp;

    private ISBannerSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
