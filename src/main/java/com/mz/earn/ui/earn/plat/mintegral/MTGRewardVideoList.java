/*
 * Lists native ads, including video, in a vertical XRecyclerView. onCreate starts the SDK if the
 * user has consented, then loadNative builds an MtgNativeHandler with its listeners and requests
 * up to 30 ads. onAdLoaded appends each non-empty batch to list, swaps the empty image for the
 * list on the UI thread, and preloads another batch. The adapter binds one Campaign per row and
 * registers the row with the handler. Every media view is kept in mediaViewSet so onDestroy can
 * destroy them all. Clicks and fullscreen entries are reported to AdMgr through createParams.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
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
import com.mz.earn.PLAT_KEY;
import com.mz.earn.R;
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.ui.BaseTitleActivity;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdOperationEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;
import com.dravotec.common.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class MTGRewardVideoList extends BaseTitleActivity {

    protected MIntegralSDK sdk;
    /**
     * These ids are read from PLAT_KEY when the activity is constructed; the native placement and
     * unit pair is used for loading, preloading and every reported params map.
     */
    protected String APP_ID= PLAT_KEY.MINTEGRAL_APP_ID;
    protected String APP_KEY=PLAT_KEY.MINTEGRAL_APP_KEY;
    protected String PLANCEMENT_ID=PLAT_KEY.MINTEGRAL_NATIVE_PLANCEMENT_ID;
    protected String UNIT_ID=PLAT_KEY.MINTEGRAL_NATIVE_UNIT_ID;

    private MyRecyclerViewAdapter adapter;
    private XRecyclerView mRecyclerView;
    /**
     * Each view holder adds its media view here once, so that onDestroy can call destory on each
     * one.
     */
    private Set<MTGMediaView> mediaViewSet = new HashSet<>();
    private MtgNativeHandler nativeHandle;
    /**
     * The rows shown, in order. The adapter indexes it by position, and onAdLoaded only ever
     * appends to it.
     */
    private List<Campaign> list = new ArrayList<>();

    private static final String TAG = "MTG";
    private ImageView mEmptyContent;

    protected void showOffer() {
        loadNative();

    }

    @Override
    protected int getContentView() {
        return R.layout.act_task_ad_mintegral;
    }

    @Override
    protected String getMyTitle() {
        return "MTG";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mContext must be set before initMintegral and loadNative, because both pass it to the
        // SDK.
        mContext=this;

        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);

        mEmptyContent=findViewById(R.id.act_task_ad_mitegral_empty);
        mRecyclerView =findViewById(R.id.act_task_ad_mitegral_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // loadNative is called right after init is requested and does not wait for the init
        // listener to report.
        initMintegral();

        loadNative();
    }

    protected void initMintegral() {
        sdk = MIntegralSDKFactory.getMIntegralSDK();
        // The SDK is initialised only when the user has given consent (getConsentStatus). Init
        // success or failure is only logged.
        if (MIntegralSDKFactory.getMIntegralSDK().getConsentStatus(mContext)) {
            // The init map is built from APP_ID and APP_KEY.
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
    }

    /**
     * The handler and both of its listeners are created only on the first call, and later calls
     * reuse them. Every call installs a new adapter and starts a load whose result arrives in
     * onAdLoaded.
     */
    public void loadNative() {
        Map<String, Object> properties = MtgNativeHandler.getNativeProperties(PLANCEMENT_ID, UNIT_ID);
        if (nativeHandle == null) {
            nativeHandle = new MtgNativeHandler(properties, mContext);
            // Asks for 720x480 video, video support and up to 30 ads.
            properties.put("native_video_width", 720);
            properties.put("native_video_height", 480);

            properties.put("videoSupport", true);
            properties.put("ad_num", 30);
            setAdListener();
            setTrackingListener();
        }
        // The new adapter reads the same list field, so rows loaded earlier are still shown.
        adapter = new MyRecyclerViewAdapter();
        mRecyclerView.setAdapter(adapter);

        nativeHandle.load();
    }

    /**
     * Builds the property map by hand with layout_type 0, the unit and placement ids and the same
     * video settings as loadNative, then asks the SDK to preload. Each non-empty load calls this.
     */
    public void preloadNative() {
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, Object> properties = new HashMap<>();
        properties.put("layout_type", 0);
        properties.put("unit_id", UNIT_ID);
        properties.put(MIntegralConstans.PLACEMENT_ID, PLANCEMENT_ID);
        // set the number of ads you want at maximum
        properties.put("ad_num", 30);
        properties.put("native_video_width", 720);
        properties.put("native_video_height", 480);
        properties.put("videoSupport", true);
        sdk.preload(properties);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Media views exist only after the adapter has created holders, which happens after
        // loadNative; so both teardown steps depend on the handler having been built.
        if (null != nativeHandle) {
            nativeHandle.release();
            destoryMediaView();
        }
    }


    private void destoryMediaView() {
        if (mediaViewSet != null && mediaViewSet.size() > 0) {
            for (MTGMediaView mediaView : mediaViewSet) {
                mediaView.destory();
            }
        }
    }

    private void setAdListener() {
        nativeHandle.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns, int template) {
                // A null or empty batch changes nothing. Other batches are appended, so 3 rows
                // followed by a batch of 2 gives 5 rows.
                if (campaigns != null && campaigns.size() > 0) {
                    list.addAll(campaigns);
                    if(list.size()>0){
                        // The view changes are posted with runOnUiThread so they run on the main
                        // thread whatever thread delivers this callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mEmptyContent.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        // Another batch is preloaded after every load that added rows.
                        preloadNative();
                    }
                }
            }

            @Override
            public void onAdLoadError(String message) {
                Log.e(TAG, "MTG onAdLoadError:" + message);
            }

            @Override
            public void onAdFramesLoaded(List<Frame> frames) {
                Log.e(TAG, "MTG onAdFramesLoaded:");
            }

            @Override
            public void onLoggingImpression(int type) {
                Log.e(TAG, "MTG onLoggingImpression:");
            }

            @Override
            public void onAdClick(Campaign campaign) {
                Log.e(TAG, "onAdClick");
                // Native clicks are reported with a new random UUID as adId.
                new AdMgr(mContext).operation(createParams(AdOperationEnum.CLICK.getCode(), UUID.randomUUID().toString()));
            }
        });
    }

    /**
     * Builds the map that AdMgr.operation receives: the platform title, the REWARDED_VIDEO format
     * title, this activity's placement and unit, and the operation code. A null or empty adId
     * leaves the adId key out.
     */
    public Map<String,String> createParams(String operation,String adId){
        Map<String,String> params=new HashMap<>();
        params.put("platName", AdPlatEnum.MINTEGRAL.getTitle());
        params.put("adFormat", AdFormatEnum.REWARDED_VIDEO.getTitle());
        params.put("adPlacement", PLANCEMENT_ID);
        params.put("adUnit",UNIT_ID);
        if(!TextUtils.isEmpty(adId)){
            params.put("adId", adId);
        }
        params.put("adOperation",operation);
        return params;
    }

    private void setTrackingListener() {
        nativeHandle.setTrackingListener(new NativeListener.NativeTrackingListener() {
            @Override
            public void onStartRedirection(Campaign campaign, String url) {
                Log.e(TAG, "MTG onStartRedirection---");
            }

            @Override
            public void onRedirectionFailed(Campaign campaign, String url) {
                Log.e(TAG, "MTG onRedirectionFailed---");
            }

            @Override
            public void onFinishRedirection(Campaign campaign, String url) {
                Log.e(TAG, "MTG onFinishRedirection---" + url);
            }

            @Override
            public void onDownloadStart(Campaign campaign) {
                Log.e(TAG, "MTG start---");
            }

            @Override
            public void onDownloadFinish(Campaign campaign) {
                Log.e(TAG, "MTG finish---");
            }

            @Override
            public void onDownloadProgress(int progress) {
                Log.e(TAG, "MTG progress----" + progress);
            }

            @Override
            public boolean onInterceptDefaultLoadingDialog() {
                Log.e(TAG, "MTG onInterceptDefaultLoadingDialog----");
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

    /**
     * A new listener is made on every bind. Only entering fullscreen is reported, as a SHOW with a
     * random UUID; the other callbacks only log.
     */
    private OnMTGMediaViewListener getMTGMediaViewListener() {
        return new OnMTGMediaViewListener() {

            @Override
            public void onEnterFullscreen() {
                Log.e(TAG, "onEnterFullscreen");
                new AdMgr(mContext).operation(createParams(AdOperationEnum.SHOW.getCode(), UUID.randomUUID().toString()));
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

    private class MyRecyclerViewAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // parent is passed only for layout params (attach is false), so the RecyclerView adds
            // the row itself.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_ad_list_mintegral, parent, false);
            return new VideoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // position indexes list directly, so getItemCount has to match list.size() at every
            // moment.
            Campaign ad = list.get(position);
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            // The listener and campaign are set again on each bind, because holders are reused for
            // different rows; a row without a media view is left unbound.
            if (null != videoHolder.mMediaview) {
                videoHolder.mMediaview.setOnMediaViewListener(getMTGMediaViewListener());
                videoHolder.bindView(ad);

                videoHolder.mMediaview.setIsAllowFullScreen(true);
            }
        }

        @Override
        public int getItemCount() {
            // An absent list counts as zero rows.
            return list == null ? 0 : list.size();
        }

        private class VideoViewHolder extends RecyclerView.ViewHolder {
            private ImageView
                    mImage,
                    mIcon,
                    mHot;
            private AppCompatButton mBtn;
            private TextView
                    mSubject,
                    mActionsTxt,
                    mTitle,
                    mCategory,
                    mComment;

            private RatingBar mRatingBar;

            private StarLevelLayoutView mStarLayout;
            private MTGAdChoice mChoice;
            private MTGMediaView mMediaview;

            /**
             * Finds the row views and sets up the media view once per holder: progress and sound
             * indicator shown, sound off and a fullscreen background colour. The media view is
             * then added to mediaViewSet for teardown.
             */
            public VideoViewHolder(View itemView) {
                super(itemView);
                mIcon = itemView.findViewById(R.id.item_native_list_icon);
                mTitle = itemView.findViewById(R.id.item_native_list_title);
                mBtn = itemView.findViewById(R.id.item_native_list_btn);
                mComment = itemView.findViewById(R.id.item_native_list_comment);
                mRatingBar = itemView.findViewById(R.id.item_native_list_stars);
                mChoice = itemView.findViewById(R.id.item_native_list_choice);

                mMediaview = itemView.findViewById(R.id.item_native_list_mediaview);
                if (mediaViewSet != null) {
                    mMediaview.setProgressVisibility(true);
                    mMediaview.setSoundIndicatorVisibility(true);
                    mMediaview.setVideoSoundOnOff(false);
                    mMediaview.setFullScreenViewBackgroundColor(0xFFCD5C5C);
                    mediaViewSet.add(mMediaview);
                }

            }

            /**
             * Fills one row from the campaign. The icon is loaded with Glide only when the
             * campaign has an icon URL.
             */
            public void bindView(Campaign itemCampaign) {
                mMediaview.setNativeAd(itemCampaign);
                if (!TextUtils.isEmpty(itemCampaign.getIconUrl())) {
                    Glide.with(mContext).asDrawable().load(itemCampaign.getIconUrl()).into(mIcon);
                }
                mTitle.setText("" + itemCampaign.getAppName());
                mComment.setText("" + itemCampaign.getAppDesc());
                mBtn.setText(itemCampaign.getAdCall());

                // The rating is cut down, not rounded, so 4.7 becomes 4 stars.
                int starLevel = (int) itemCampaign.getRating();

                mRatingBar.setRating(starLevel);

                mChoice.setCampaign(itemCampaign);

                // The whole row view, not only the media view, is registered with the native
                // handler for this campaign.
                nativeHandle.registerView(itemView, itemCampaign);

            }
        }
    }
}
