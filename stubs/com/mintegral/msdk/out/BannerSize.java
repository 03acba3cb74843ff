// Stand-in for the Mintegral SDK (com.mintegral.msdk.out): banner size (type, width, height); the
// stand-in banner takes the size its layout gives it.
package com.mintegral.msdk.out;

public class BannerSize {

    public BannerSize(int type, int width, int height) {
    }
}
