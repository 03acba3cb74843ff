/*
 * Shared Mintegral setup for the ad fragments in this package: init starts the SDK with the app ID
 * and key, and two helpers build maps from the placement and unit IDs. preload builds the SDK
 * preload map, and createParams builds the reporting map. Subclasses assign adPlat, adFormat,
 * PLANCEMENT_ID and UNIT_ID before calling super.init(), because both helpers read those fields.
 * preload also needs the sdk that init sets.
 */
package com.mz.earn.ui.earn.plat.mintegral;

import android.text.TextUtils;
import android.util.Log;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.SDKInitStatusListener;
import com.mz.earn.PLAT_KEY;
import com.mz.earn.ui.earn.plat.AdBaseFragment;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseMintegral extends AdBaseFragment {

    protected static final String TAG = "Mintegral";
    protected String APP_ID = PLAT_KEY.MINTEGRAL_APP_ID;
    protected String APP_KEY = PLAT_KEY.MINTEGRAL_APP_KEY;
    /**
     * 广告平台的广告位ID
     */
    protected String PLANCEMENT_ID;
    /**
     * 广告平台的广告单元ID
     */
    protected String UNIT_ID;
    protected Map<String, Object> properties;
    /**
     * Set by initMintegral and null until init runs, so preload must not be called before init.
     */
    protected MIntegralSDK sdk;

    @Override
    protected void init() {
        initMintegral();
    }

    protected void initMintegral() {
        sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, String> configure = sdk.getMTGConfigurationMap(APP_ID, APP_KEY);
        // The init outcome is only logged and nothing waits for onInitSuccess, so subclasses start
        // loading ads as soon as this call returns.
        sdk.init(configure, mContext, new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                Log.e("SDKInitStatus", "onInitSuccess");
            }

            @Override
            public void onInitFail() {
                Log.e("SDKInitStatus", "onInitFail");
            }
        });
    }

    /**
     * 预加载
     *
     * @param layout_type 广告布局类型
     * @param ad_num      广告数量，大于0时才传入
     */
    protected void preload(String layout_type, int ad_num) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("layout_type", layout_type);
        map.put("unit_id", UNIT_ID);
        // A zero or negative count leaves the key out; the banner passes 2, so its map carries
        // ad_num = 2.
        if (ad_num > 0) {
            map.put("ad_num", ad_num);
        }
        map.put(MIntegralConstans.PLACEMENT_ID, PLANCEMENT_ID);
        sdk.preload(map);
    }

    /**
     * 广告相关参数
     *
     * @param op   广告操作
     * @param uuid 广告ID，为空时不传入
     * @return
     */
    public Map<String, String> createParams(String op, String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("platName", adPlat.getTitle());
        params.put("adFormat", adFormat.getTitle());
        params.put("adPlacement", PLANCEMENT_ID);
        params.put("adUnit", UNIT_ID);
        // A null or empty uuid leaves out adId, giving five entries instead of six; the callbacks
        // in this package always pass a fresh random UUID.
        if (!TextUtils.isEmpty(uuid)) {
            params.put("adId", uuid);
        }
        params.put("adOperation", op);
        return params;
    }
}
