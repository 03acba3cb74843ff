// Stand-in for the Mintegral SDK (com.mintegral.msdk.out): native ads. load answers onAdLoaded on
// the main thread with ad_num campaigns (or the first template's count, else one); a registered
// view logs one impression per campaign and its tap is the click.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mintegral.msdk.MIntegralConstans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MtgNativeHandler {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Object> properties;
    private final List<NativeListener.Template> templates = new ArrayList<>();
    private final Set<Campaign> impressed = new HashSet<>();
    private NativeListener.NativeAdListener adListener;
    private int served;

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put(MIntegralConstans.PLACEMENT_ID, placementId);
        map.put("unit_id", unitId);
        return map;
    }

    public static String getTemplateString(List<NativeListener.Template> templates) {
        StringBuilder sb = new StringBuilder();
        for (NativeListener.Template t : templates) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(t.id).append(':').append(t.adNum);
        }
        return sb.toString();
    }

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public void addTemplate(NativeListener.Template template) {
        templates.add(template);
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.adListener = listener;
    }

    /**
     * No download or redirection ever happens here (no network), so this listener is not called.
     */
    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
    }

    /**
     * This stub builds the campaigns locally and always answers onAdLoaded, unlike the SDK, which
     * fetches them over the network and can answer onAdLoadError.
     */
    public void load() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                Object adNum = properties.get("ad_num");
                int count = adNum instanceof Integer ? (Integer) adNum
                        : templates.isEmpty() ? 1 : templates.get(0).adNum;
                String unitId = String.valueOf(properties.get("unit_id"));
                List<Campaign> campaigns = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    served++;
                    campaigns.add(new Campaign(unitId + "_" + served, "Mintegral ad " + served,
                            "Native ad of unit " + unitId));
                }
                adListener.onAdLoaded(campaigns, templates.isEmpty() ? 0 : templates.get(0).id);
            }
        });
    }

    public void registerView(View view, final Campaign campaign) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdClick(campaign);
                }
            }
        });
        if (impressed.add(campaign)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (adListener != null) {
                        adListener.onLoggingImpression(0);
                    }
                }
            });
        }
    }

    public void release() {
        adListener = null;
    }
}
