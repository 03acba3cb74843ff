// Stand-in for the Mintegral SDK (com.mintegral.msdk): SDK setup. init answers success on the
// main thread; preload fetches nothing (no network).
package com.mintegral.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mintegral.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context, final SDKInitStatusListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitSuccess();
                }
            }
        });
    }

    public void preload(Map<String, Object> properties) {
    }

    /**
     * As in the SDK, consent counts as given until the app switches it off (this app never does).
     */
    public boolean getConsentStatus(Context context) {
        return true;
    }
}
