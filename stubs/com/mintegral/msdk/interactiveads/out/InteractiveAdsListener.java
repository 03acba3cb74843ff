// Stand-in for the Mintegral SDK (com.mintegral.msdk.interactiveads.out): interactive ad listener.
package com.mintegral.msdk.interactiveads.out;

public interface InteractiveAdsListener {
    void onInteractivelLoadSuccess(int type);

    void onInteractiveLoadFail(String msg);

    void onInteractiveShowSuccess();

    void onInteractiveShowFail(String msg);

    void onInteractiveClosed();

    void onInteractiveAdClick();

    void onInterActiveMaterialLoadSuccess();

    void onInteractivePlayingComplete(boolean isComplete);
}
