// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): targeting for a banner request
// (the app uses the defaults).
package com.amazon.device.ads;

public class AdTargetingOptions {
}
