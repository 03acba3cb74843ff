/*
 * Native ad fragment. It extends BaseFragment directly, so no MoPub lifecycle forwarding happens
 * here. onCreateView inflates the container layout and calls init, which first builds a
 * MoPubNative with a static renderer and a load listener, then initializes the SDK. The SDK's
 * completion callback calls showOffer, which requests an ad with a chosen set of assets. Each
 * loaded ad is rendered with the ViewBinder layout through AdapterHelper and appended to
 * mopub_container.
 */
package com.mz.earn.ui.earn.plat.mopub;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.mz.earn.BaseActivity;
import com.mz.earn.BaseFragment;
import com.mz.earn.PLAT_KEY;
import com.mz.earn.R;

import java.util.EnumSet;

public class FragMopubNative extends BaseFragment {
    protected static final String TAG="Mopub";

    // 广告位ID
    private static final String AD_UNIT_ID = PLAT_KEY.MOPUB_NAVITE;
    // 操作广告位
    private MoPubNative moPubNative;
    // 结果监听
    private MoPubNative.MoPubNativeNetworkListener moPubNativeNetworkListener;
    // 广告展示容器
    private RelativeLayout adParent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every SDK call in this fragment uses this context, so it must be set before init runs.
        mContext=(BaseActivity)getActivity();
        view = inflater.inflate(R.layout.item_ad_list_mopub_container, container,false);

        init();

        // onNativeLoad adds each rendered ad into adParent, so this lookup must be done before an
        // ad arrives.
        adParent = view.findViewById(R.id.mopub_container);
        return view;
    }

    /**
     * showOffer, reached from the init callback, uses moPubNative, which initMopubNative creates
     * first: with the SDK already initialized the callback can run at once.
     */
    protected void init() {
        initMopubNative();
        initMoPub();
    }

    // 1. MoPub SDK Initialization
    protected void initMoPub(){
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(AD_UNIT_ID).build();
        MoPub.initializeSdk(mContext, sdkConfiguration, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                Log.i(TAG,"MoPub......onInitializationFinished");
                showOffer();
            }
        });
    }

    // 2. 使用MoPubNative加载原生广告
    private void initMopubNative() {
        // Captured by the listener below to turn each loaded NativeAd into a view.
        AdapterHelper adapterHelper = new AdapterHelper(mContext, 0, 3);
        // 1.Define the mapping between fields in your layout and the native properties
        final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.item_ad_list_mopub)
                .mainImageId(R.id.native_main_image)
                .iconImageId(R.id.native_icon_image)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .callToActionId(R.id.ad_call_to_action)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .addExtra("sponsoredimage",R.id.sponsored_image)
                .build();
        // 2.Implement the MoPubNativeNetworkListener to handle events back from the ad server.
        moPubNativeNetworkListener = new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(final NativeAd nativeAd) {
                // A null ad is ignored, and nothing is added to the container.
                if (nativeAd == null)
                    return;
                nativeAd.setMoPubNativeEventListener(getEventListener());
                // Each successful load appends one more ad view; views from earlier loads are not
                // removed.
                final View nativeAdView = adapterHelper.getAdView(null, adParent, nativeAd, viewBinder);
                adParent.addView(nativeAdView);
            }

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {}
        };
        moPubNative = new MoPubNative(mContext, AD_UNIT_ID, moPubNativeNetworkListener);
        // The renderer and the listener's getAdView call share the same viewBinder, so both use
        // the item_ad_list_mopub layout and the same view ids.
        MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        moPubNative.registerAdRenderer(adRenderer);
    }

    /**
     * A new listener is created for each loaded ad; it only logs impressions and clicks.
     */
    private NativeAd.MoPubNativeEventListener getEventListener(){
        return new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {
                Log.i(TAG,"NativeAd.MoPubNativeEventListener.onImpression");
            }

            @Override
            public void onClick(View view) {
                Log.i(TAG,"NativeAd.MoPubNativeEventListener.onClick");

            }
        };
    }

    protected void showOffer(){
        final EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.STAR_RATING);
        final RequestParameters mRequestParameters = new RequestParameters.Builder()
                .desiredAssets(desiredAssets)
                .build();
        // Relies on moPubNative, which initMopubNative creates; the only caller shown is the SDK
        // initialization callback.
        moPubNative.makeRequest(mRequestParameters);
    }
}
