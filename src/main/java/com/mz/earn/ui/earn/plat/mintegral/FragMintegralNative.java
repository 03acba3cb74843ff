/*
 * Shows one Mintegral native ad inside this fragment's inflated layout. On view creation it looks
 * up the ad widgets, initialises the SDK with the PLAT_KEY app id and key, asks the SDK to preload
 * one native ad, and then loads one through a handler that is created once and reused. When the
 * handler reports loaded campaigns, the first one is bound into the icon, title, description,
 * button, rating, ad-choice and media views, the whole layout is registered with it, and another
 * preload is requested. A click reports a show operation to AdMgr, and the handler is released in
 * onDestroy.
 */
package com.mz.earn.ui.earn.plat.mintegral;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.nativex.view.mtgfullview.StarLevelLayoutView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.mintegral.msdk.out.OnMTGMediaViewListener;
import com.mintegral.msdk.out.SDKInitStatusListener;
import com.mintegral.msdk.widget.MTGAdChoice;
import com.mz.earn.BaseActivity;
import com.mz.earn.BaseFragment;
import com.mz.earn.PLAT_KEY;
import com.mz.earn.R;
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdOperationEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class FragMintegralNative extends BaseFragment {

    /**
     * These ids are read by initMintegral, loadNative and preloadNative, so any reassignment has
     * to happen before onCreateView runs.
     */
    protected String APP_ID = PLAT_KEY.MINTEGRAL_APP_ID;
    protected String APP_KEY = PLAT_KEY.MINTEGRAL_APP_KEY;
    protected String PLANCEMENT_ID = PLAT_KEY.MINTEGRAL_NATIVE_PLANCEMENT_ID;
    protected String UNIT_ID = PLAT_KEY.MINTEGRAL_NATIVE_UNIT_ID;
    /**
     * Set in initMintegral from the SDK factory; preloadNative gets its own local instance from
     * the factory instead of reading this field.
     */
    protected MIntegralSDK sdk;

    private static final String TAG = "MTG";
    private MtgNativeHandler nativeHandle;
    private MTGAdChoice mChoice;//广告标
    private ImageView mIcon;//图标
    private ImageView mImage;//主题view,不需要可以不要
    private ImageView mHot;//hot,不需要可以不要
    private TextView mTitle;//标题
    private TextView mCategory;//种类
    private TextView mSubject;//主题
    private TextView mComment;//评论
    private AppCompatButton mBtn;//安装按钮
    private RatingBar mRatingBar;//星星
    private TextView mActionsTxt;
    private MTGMediaView mMediaview;
    private StarLevelLayoutView mStarLayout;
    /**
     * Collects the media view that initView configures.
     */
    private Set<MTGMediaView> mediaViewSet = new HashSet();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The hosting activity must be a BaseActivity, or this cast throws ClassCastException.
        mContext = (BaseActivity) getActivity();
        view = inflater.inflate(R.layout.item_ad_list_mintegral, container, false);
        // initView has to run first, because bindView later writes into the widgets it looks up.
        initView();
        // The SDK is initialised before the preload and load requests. Its result is only logged,
        // so loading starts without waiting for onInitSuccess.
        initMintegral();
        preloadNative();//预加载

        loadNative();


        return view;
    }

    protected void initMintegral() {
        sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, String> map = sdk.getMTGConfigurationMap(APP_ID, APP_KEY);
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
    }


    /**
     * load ad
     */
    public void loadNative() {
        // A fresh parameter map is built on every call, but it is only used when the handler is
        // first created. Later calls reload with the existing handler.
        Map<String, Object> nativeParams = MtgNativeHandler.getNativeProperties(PLANCEMENT_ID, UNIT_ID);
        if (nativeHandle == null) {
            nativeHandle = new MtgNativeHandler(nativeParams, mContext);
            // The extra keys go into the same map the handler was built from. They ask for one ad
            // with 720x480 video, which matches drawAD only ever using the first campaign.
            nativeParams.put("native_video_width", 720);
            nativeParams.put("native_video_height", 480);
            nativeParams.put("videoSupport", true);
            nativeParams.put("ad_num", 1);
            // The listeners are attached only when the handler is created, so repeated loadNative
            // calls don't add them again.
            setAdListener();
            setTrackingListener();
        }
        nativeHandle.load();
    }

    /**
     * Builds a separate request with the same count and video settings as loadNative, plus
     * layout_type 0 and the unit and placement ids under explicit keys.
     */
    public void preloadNative() {
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, Object> preParams = new HashMap<>();
        preParams.put("layout_type", 0);
        preParams.put("unit_id", UNIT_ID);
        preParams.put(MIntegralConstans.PLACEMENT_ID, PLANCEMENT_ID);
        preParams.put("ad_num", 1);
        preParams.put("native_video_width", 720);
        preParams.put("native_video_height", 480);
        preParams.put("videoSupport", true);
        sdk.preload(preParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler exists only if loadNative has run.
        if (nativeHandle != null) {
            nativeHandle.release();
        }
    }

    /**
     * Looks up only the icon, title, button, comment, stars, ad-choice and media views. mImage,
     * mHot, mCategory, mSubject, mActionsTxt and mStarLayout stay null, so code that uses them
     * must look them up first.
     */
    private void initView() {
        mIcon = view.findViewById(R.id.item_native_list_icon);
        mTitle = view.findViewById(R.id.item_native_list_title);
        mBtn = view.findViewById(R.id.item_native_list_btn);
        mComment = view.findViewById(R.id.item_native_list_comment);
        mRatingBar = view.findViewById(R.id.item_native_list_stars);
        mChoice = view.findViewById(R.id.item_native_list_choice);

        mMediaview = view.findViewById(R.id.item_native_list_mediaview);
        if (mediaViewSet != null) {
            //show the progress view on the media view
            mMediaview.setProgressVisibility(true);

            //Display sound switch on the media view
            mMediaview.setSoundIndicatorVisibility(true);

            // The video starts with its sound off.
            mMediaview.setVideoSoundOnOff(false);

            //set the backgroud color of the fullscreen mode
            mMediaview.setFullScreenViewBackgroundColor(0xffcd5c5c);
            //Add the mediaview to mediaviewset
            mediaViewSet.add(mMediaview);
        }


    }

    /**
     * templateType is not used. A null or empty list does nothing; otherwise only index 0 is
     * shown, so with three campaigns the other two are ignored.
     */
    public void drawAD(List<Campaign> campaigns, int templateType) {

        if (campaigns != null && campaigns.size() > 0) {
            Campaign camp = campaigns.get(0);
            bindView(camp);

        }
    }

    /**
     * Must run after initView and after loadNative has created nativeHandle, since it writes into
     * the looked-up widgets and registers with the handler.
     */
    public void bindView(Campaign camp) {
        //Set up the MTGMediaView
        mMediaview.setOnMediaViewListener(getMTGMediaViewListener());
        mMediaview.setNativeAd(camp);
        // With a null or empty icon URL, the icon view keeps whatever it showed before.
        if (!TextUtils.isEmpty(camp.getIconUrl())) {
            Glide.with(mContext).asDrawable().load(camp.getIconUrl()).into(mIcon);
        }
        // Concatenating with "" means a null name or description is shown as the text "null"
        // instead of throwing.
        mTitle.setText(camp.getAppName() + "");
        mComment.setText(camp.getAppDesc() + "");
        mBtn.setText(camp.getAdCall());

        // The cast truncates the rating, so 4.7 becomes 4 stars.
        int rating = (int) camp.getRating();
        mRatingBar.setRating(rating);
        mChoice.setCampaign(camp);

        // register the native view with the campaign
        nativeHandle.registerView(view, camp);
    }

    /**
     * Called only from loadNative, right after nativeHandle is created, so the handler is non-null
     * here.
     */
    private void setAdListener() {
        nativeHandle.setAdListener(new NativeListener.NativeAdListener() {

            @Override
            public void onAdLoaded(List<Campaign> campaigns, int type) {
                FragMintegralNative.this.drawAD(campaigns, type);
                FragMintegralNative.this.preloadNative();
            }

            @Override
            public void onAdLoadError(String message) {
                Log.e(TAG, "onAdLoadError:" + message);
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {
                Log.e(TAG, "onAdFramesLoaded:");
            }

            @Override
            public void onLoggingImpression(int type) {
                Log.e(TAG, "onLoggingImpression:");
            }

            @Override
            public void onAdClick(Campaign campaign) {
                Log.e(TAG, "onAdClick");

                // A new AdMgr is made for each click. It is sent the SHOW operation code with a
                // random UUID, so every click produces a different adId.
                AdMgr adMgr = new AdMgr(mContext);
                adMgr.operation(createParams(AdOperationEnum.SHOW.getCode(), UUID.randomUUID().toString()));
            }

        });
    }

    /**
     * Always fills platName, adFormat and adOperation. adId is left out when it is null or empty,
     * so createParams(op, "") returns three entries.
     */
    public Map<String, String> createParams(String operation, String adId) {
        Map<String, String> map = new HashMap<>();
        map.put("platName", AdPlatEnum.MINTEGRAL.getTitle());
        map.put("adFormat", AdFormatEnum.NATIVE.getTitle());
        map.put("adOperation", operation);
        if (!TextUtils.isEmpty(adId)) {
            map.put("adId", adId);
        }
        return map;
    }

    private void setTrackingListener() {
        nativeHandle.setTrackingListener(new NativeListener.NativeTrackingListener() {
            @Override
            public void onDownloadStart(Campaign campaign) {
                Log.e(TAG, "start---");
            }

            @Override
            public void onDownloadFinish(Campaign campaign) {
                Log.e(TAG, "finish---");
            }

            @Override
            public void onDownloadProgress(int progress) {
                Log.e(TAG, "progress----" + progress);
            }


            @Override
            public void onStartRedirection(Campaign campain, String url) {
                Log.e(TAG, "onStartRedirection---");
            }

            @Override
            public void onFinishRedirection(Campaign campain, String url) {
                Log.e(TAG, "onFinishRedirection---" + url);
            }

            @Override
            public void onRedirectionFailed(Campaign campain, String url) {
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

    private OnMTGMediaViewListener getMTGMediaViewListener() {
        return new OnMTGMediaViewListener() {
            @Override
            public void onEnterFullscreen() {
                Log.e(TAG, "onEnterFullscreen");
            }

            @Override
            public void onExitFullscreen() {
                Log.e(TAG, "onExitFullscreen");
            }

            @Override
            public void onStartRedirection(Campaign campaign, String url) {
                Log.e(TAG, "onStartRedirection");
            }

            @Override
            public void onFinishRedirection(Campaign campaign, String url) {
                Log.e(TAG, "onFinishRedirection");
            }

            @Override
            public void onRedirectionFailed(Campaign campaign, String url) {
                Log.e(TAG, "onRedirectionFailed");
            }

            @Override
            public void onVideoAdClicked(Campaign campaign) {
                Log.e(TAG, "onVideoAdClicked id:" + campaign.getId());
            }


            @Override
            public void onVideoStart() {
                Log.e(TAG, "onVideoStart");
            }
        };
    }
}
