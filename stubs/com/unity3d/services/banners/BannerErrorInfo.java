// Stand-in for the Unity Ads SDK (com.unity3d.services.banners): why a banner failed to load. The
// stand-in fails only a banner with no placement id (NATIVE_ERROR).
package com.unity3d.services.banners;

public class BannerErrorInfo {
    public final String errorMessage;
    public final BannerErrorCode errorCode;

    public BannerErrorInfo(String errorMessage, BannerErrorCode errorCode) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMessage;
    }
}
