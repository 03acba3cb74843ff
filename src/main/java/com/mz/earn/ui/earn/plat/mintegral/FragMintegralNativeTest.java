/*
 * Loads a Mintegral native ad with a Template(2, 1) in a fragment inflated from item_ad_list. init
 * fixes the platform, format and ids, initialises the SDK with the app id and key from string
 * resources, and calls loadNative. loadNative builds a handler, adds the template, attaches the ad
 * and tracking listeners and loads. On success, drawAD calls getters on the first campaign, and
 * nothing in this class writes their results to the view. preloadNative then requests another ad
 * with the same template, encoded under native_info. The handler is released in onDestroy.
 */
package com.mz.earn.ui.earn.plat.mintegral;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.mintegral.msdk.out.SDKInitStatusListener;
import com.mz.earn.BaseActivity;
import com.mz.earn.BaseFragment;
import com.mz.earn.R;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragMintegralNativeTest extends BaseFragment {
    /**
     * Every log line from this class uses this tag.
     */
    protected static final String TAG = "AdBaseFragment";
    protected AdPlatEnum adPlat;
    protected AdFormatEnum adFormat;
    protected String PLANCEMENT_ID;
    protected String UNIT_ID;
    protected MIntegralSDK sdk;
    /**
     * These fields hide the same-named fields inherited from BaseFragment. Only these copies are
     * assigned here.
     */
    protected BaseActivity mContext;
    protected View view;
    private MtgNativeHandler nativeHandle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hosting activity must be a BaseActivity, or this cast throws ClassCastException.
        mContext = (BaseActivity) getActivity();
        view = inflater.inflate(R.layout.item_ad_list, container, false);

        // Runs synchronously, so SDK initialisation and the load request both start before the
        // view is returned.
        init();
        return view;
    }

    protected void init() {
        adPlat = AdPlatEnum.MINTEGRAL;
        adFormat = AdFormatEnum.NATIVE;
        PLANCEMENT_ID = "229539";
        UNIT_ID = "323948";

        // The app id and key come from string resources, not from PLAT_KEY.
        String appId = getString(R.string.mintegral_app_id);
        String appKey = getString(R.string.mintegral_key);

        sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, String> map = sdk.getMTGConfigurationMap(appId, appKey);
        // The init result is only logged; loadNative is called right away without waiting for
        // onInitSuccess.
        sdk.init(map, mContext, new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                Log.e("SDKInitStatus", "onInitSuccess");
            }

            @Override
            public void onInitFail() {
                Log.e("SDKInitStatus", "onInitFail");
            }
        });

        loadNative();
    }

    /**
     * load ad
     */
    public void loadNative() {
        Map<String, Object> nativeParams = MtgNativeHandler.getNativeProperties(PLANCEMENT_ID, UNIT_ID);
        // A new handler is built on every call and replaces the field. onDestroy releases only the
        // handler held last.
        nativeHandle = new MtgNativeHandler(nativeParams, mContext);
        //设置模板广告
        NativeListener.Template template = new NativeListener.Template(2, 1);
        nativeHandle.addTemplate(template);

        nativeHandle.setAdListener(new NativeListener.NativeAdListener() {

            @Override
            public void onAdLoaded(List<Campaign> campaigns, int templateType) {
                // templateType is passed along, but drawAD does not read it.
                FragMintegralNativeTest.this.drawAD(campaigns, templateType);
                FragMintegralNativeTest.this.preloadNative();
            }

            @Override
            public void onAdLoadError(String message) {
                Log.e(TAG, "onAdLoadError:" + message);
            }

            @Override
            public void onLoggingImpression(int type) {
                Log.e(TAG, "onLoggingImpression adsourceType:" + type);
            }

            @Override
            public void onAdClick(Campaign campaign) {
                Log.e(TAG, "onAdClick");
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {
            }

        });
        // The tracking listener is attached before load.
        setTrackingListener();
        nativeHandle.load();
    }

    public void preloadNative() {
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, Object> preParams = new HashMap<>();
        // The template is encoded with getTemplateString and sent as native_info, next to
        // layout_type 0 and the two ids.
        preParams.put("layout_type", 0);
        preParams.put("unit_id", UNIT_ID);
        preParams.put(MIntegralConstans.PLACEMENT_ID, PLANCEMENT_ID);

        List<NativeListener.Template> templateList = new ArrayList<NativeListener.Template>();
        NativeListener.Template mTemplate = new NativeListener.Template(2, 1);
        templateList.add(mTemplate);
        preParams.put("native_info", MtgNativeHandler.getTemplateString(templateList));
        sdk.preload(preParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeHandle != null) {
            nativeHandle.release();
        }
    }

    /**
     * A null or empty list does nothing; otherwise only index 0 is read.
     */
    public void drawAD(List<Campaign> campaigns, int templateType) {

        if (campaigns != null && campaigns.size() > 0) {
            Campaign camp = campaigns.get(0);
            camp.getAppName();
            camp.getAppDesc();
            camp.getNativead();
            camp.getAdCall();
            camp.getAdchoiceSizeHeight();
            camp.getAdchoiceSizeWidth();
            camp.getBigDrawable();
            camp.getIconDrawable();
            camp.getIconUrl();
            camp.getId();
            camp.getImageUrl();
            camp.getNumberRating();
            camp.getPackageName();
            camp.getRating();
            camp.getSize();
            camp.getSubType();
            camp.getTimestamp();
            camp.getType();
            camp.getVideoLength();
        }
    }

    /**
     * Set download and jump status listener
     */
    public void setTrackingListener() {
        // Every callback only logs. onInterceptDefaultLoadingDialog returns false, so the default
        // loading dialog is not intercepted.
        nativeHandle.setTrackingListener(new NativeListener.NativeTrackingListener() {
            @Override
            public void onDownloadStart(Campaign campaign) {
                Log.e(TAG, "onDownloadStart---");
            }

            @Override
            public void onDownloadFinish(Campaign campaign) {
                Log.e(TAG, "onDownloadFinish---");
            }

            @Override
            public void onDownloadProgress(int progress) {
                Log.e(TAG, "onDownloadProgress----" + progress);
            }

            @Override
            public void onStartRedirection(Campaign campaign, String url) {
                Log.e(TAG, "onStartRedirection---");
            }

            @Override
            public void onFinishRedirection(Campaign campaign, String url) {
                Log.e(TAG, "onFinishRedirection---" + url);
            }

            @Override
            public void onRedirectionFailed(Campaign campaign, String url) {
                Log.e(TAG, "onRedirectionFailed---");
            }

            @Override
            public boolean onInterceptDefaultLoadingDialog() {
                Log.e(TAG, "onInterceptDefaultLoadingDialog----");
                return false;
            }

            @Override
            public void onShowLoading(Campaign campaign) {
                Log.e(TAG, "onShowLoading----");
            }

            @Override
            public void onDismissLoading(Campaign campaign) {
                Log.e(TAG, "onDismissLoading----");
            }
        });
    }
}
