// Stand-in for the MoPub SDK (com.mopub.mobileads): error codes. The stand-in never fails, so it
// names none.
package com.mopub.mobileads;

/**
 * Names no codes; MoPub's own enum has many, such as NO_FILL.
 */
public enum MoPubErrorCode {
}
