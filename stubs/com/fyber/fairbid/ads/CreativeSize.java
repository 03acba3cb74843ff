// Stand-in for the FairBid SDK's banner creative size (com.fyber.fairbid.ads.CreativeSize): the height,
// in pixels, a banner takes.
package com.fyber.fairbid.ads;

public class CreativeSize {
    private final int height;

    public CreativeSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
