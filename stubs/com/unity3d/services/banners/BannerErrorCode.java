// Stand-in for the Unity Ads SDK (com.unity3d.services.banners): the kinds of banner failure.
package com.unity3d.services.banners;

public enum BannerErrorCode {
    NATIVE_ERROR,
    WEBVIEW_ERROR,
    NO_FILL
}
