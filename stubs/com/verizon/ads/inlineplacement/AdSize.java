// Stand-in for the Verizon Ads SDK's inline ad size (com.verizon.ads.inlineplacement.AdSize), in dp.
package com.verizon.ads.inlineplacement;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
