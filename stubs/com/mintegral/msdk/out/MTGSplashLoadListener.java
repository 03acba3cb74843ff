// Stand-in for the Mintegral SDK (com.mintegral.msdk.out): splash load listener.
package com.mintegral.msdk.out;

public interface MTGSplashLoadListener {
    void onLoadSuccessed(int reason);

    void onLoadFailed(String message, int reason);
}
