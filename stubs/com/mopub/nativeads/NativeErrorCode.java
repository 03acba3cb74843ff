// Stand-in for the MoPub SDK (com.mopub.nativeads): native error codes. The stand-in never fails,
// so it names none.
package com.mopub.nativeads;

public enum NativeErrorCode {
}
