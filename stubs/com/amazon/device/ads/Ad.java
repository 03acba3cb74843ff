// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): an ad, as handed to listeners.
package com.amazon.device.ads;

public interface Ad {
}
