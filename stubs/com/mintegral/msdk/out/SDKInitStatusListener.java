// Stand-in for the Mintegral SDK (com.mintegral.msdk.out): init result listener.
package com.mintegral.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail();
}
