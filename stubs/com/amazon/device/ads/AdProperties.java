// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): properties of a loaded ad (only
// passed through the listener).
package com.amazon.device.ads;

public class AdProperties {
}
