// Stand-in for the FairBid SDK's banner options (com.fyber.fairbid.ads.banner.BannerOptions): the layout
// the banner containers read (internalOptions: container, gravity, size) and placeAtTheBottom, the one
// position the app asks for.
package com.fyber.fairbid.ads.banner;

import android.view.Gravity;

import app.banner.container.BannerLayoutParams;

public class BannerOptions {
    public BannerLayoutParams internalOptions = new BannerLayoutParams();

    public BannerOptions placeAtTheBottom() {
        internalOptions.gravity = Gravity.BOTTOM;
        return this;
    }
}
