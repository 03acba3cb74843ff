// Stand-in for the Mintegral SDK (com.mintegral.msdk.out): hands out the one SDK object.
package com.mintegral.msdk.out;

import com.mintegral.msdk.system.a_2;

public class MIntegralSDKFactory {
    private static a_2 sdk;

    public static synchronized a_2 getMIntegralSDK() {
        if (sdk == null) {
            sdk = new a_2();
        }
        return sdk;
    }
}
