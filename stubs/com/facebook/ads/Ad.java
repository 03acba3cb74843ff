// Stand-in for the Audience Network SDK (com.facebook.ads): an ad, as handed to listeners.
package com.facebook.ads;

public interface Ad {
}
