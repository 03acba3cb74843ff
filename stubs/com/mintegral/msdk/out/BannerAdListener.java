// Stand-in for the Mintegral SDK (com.mintegral.msdk.out): banner listener.
package com.mintegral.msdk.out;

public interface BannerAdListener {
    void onLoadFailed(String msg);

    void onLoadSuccessed();

    void onClick();

    void onLeaveApp();

    void showFullScreen();

    void closeFullScreen();

    void onLogImpression();

    void onCloseBanner();
}
