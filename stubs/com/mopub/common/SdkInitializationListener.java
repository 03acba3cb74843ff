// Stand-in for the MoPub SDK (com.mopub.common): init listener.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
