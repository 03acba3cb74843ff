// Stand-in for the Mintegral SDK (com.mintegral.msdk): the SDK's setup interface, implemented by
// system.a_2.
package com.mintegral.msdk;

import android.content.Context;

import com.mintegral.msdk.out.SDKInitStatusListener;

import java.util.Map;

public interface MIntegralSDK {
    Map<String, String> getMTGConfigurationMap(String appId, String appKey);

    void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener);

    void preload(Map<String, Object> properties);

    boolean getConsentStatus(Context context);
}
