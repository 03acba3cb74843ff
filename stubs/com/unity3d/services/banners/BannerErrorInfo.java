// Stand-in for the Unity Ads SDK (com.unity3d.services.banners): banner error (only passed
// through the listener; the stand-in never fails).
package com.unity3d.services.banners;

public class BannerErrorInfo {
}
