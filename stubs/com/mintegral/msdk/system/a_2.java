// Stand-in for the Mintegral SDK's implementation of MIntegralSDK (com.mintegral.msdk.system.a in
// the SDK, named a_2 where the callers name it), handed out by MIntegralSDKFactory. init answers
// success on the main thread (the form without a listener only sets the SDK up); preload fetches
// nothing (no network); the consent status is kept.
package com.mintegral.msdk.system;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class a_2 implements MIntegralSDK {
    /**
     * As in the SDK, consent counts as given until the app switches it off.
     */
    private volatile boolean consent = true;

    @Override
    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Application application) {
    }

    @Override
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

    @Override
    public void preload(Map<String, Object> properties) {
    }

    /**
     * 1 gives consent, 0 takes it back.
     */
    public void setConsentStatus(Context context, int status) {
        consent = status == 1;
    }

    @Override
    public boolean getConsentStatus(Context context) {
        return consent;
    }
}
