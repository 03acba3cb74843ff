// Stand-in for the Fyber FairBid SDK's banner options (com.fyber.fairbid.ads.banner.BannerOptions):
// only placeAtTheBottom, the one position the code asks for; the stand-in Banner always places
// its banner at the bottom.
package com.fyber.fairbid.ads.banner;

public class BannerOptions {
    public BannerOptions placeAtTheBottom() {
        return this;
    }
}
