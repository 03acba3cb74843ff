/*
 * Shows a Mintegral banner inside the fragment's container. init sets the banner's IDs, starts the
 * SDK through the base class and preloads two banners. It then builds the MTGBannerView, attaches
 * its listener and starts loading. Each successful load sends message 1 with "OK" to mHandler and
 * puts the banner into mContainer, and onDestroy releases the view.
 */
package com.mz.earn.ui.earn.plat.mintegral;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.mintegral.msdk.out.BannerAdListener;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdOperationEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

import java.util.UUID;

public class FragMintegralBanner extends BaseMintegral {

    private MTGBannerView mtgBannerView;

    @Override
    protected void init() {
        adPlat = AdPlatEnum.MINTEGRAL;
        adFormat = AdFormatEnum.BANNER;
        PLANCEMENT_ID = "229546";
        UNIT_ID = "323955";
        // The IDs must be set before this call, because preload and loadBannerNative read them.
        // preload must come after it, because it needs the sdk that super.init() creates.
        super.init();
        setClickEnable(true);
        preload("MVBannerPlugin", 2);
        loadBannerNative();
    }

    @Override
    protected void showOffer() {
        // Clearing first also detaches the banner if it is already in the container, so adding it
        // again does not fail because the child already has a parent; showOffer and replaceView
        // can each run repeatedly.
        mContainer.removeAllViewsInLayout();
        mtgBannerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mContainer.addView(mtgBannerView);
    }

    /**
     * Does the same steps as showOffer and is called from onLoadSuccessed, so each loaded banner
     * is placed without waiting for showOffer.
     */
    public void replaceView() {
        mContainer.removeAllViewsInLayout();
        mtgBannerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mContainer.addView(mtgBannerView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void loadBannerNative() {
        // Must exist before showOffer or replaceView run, since both use mtgBannerView without a
        // null check.
        mtgBannerView = new MTGBannerView(mContext);
        mtgBannerView.init(new BannerSize(5, 1294, 720), PLANCEMENT_ID, UNIT_ID);
        /* 配置banner能够关闭 */
        mtgBannerView.setAllowShowCloseBtn(true);
        /* 自定义banner的刷新时间 */
        mtgBannerView.setRefreshTime(10);
        mtgBannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadFailed(String msg) {
                // A failed load only logs; no message reaches mHandler and the container keeps
                // whatever it already holds.
                Log.e("Mintegral", "on load failed" + msg);
            }

            @Override
            public void onLoadSuccessed() {
                Log.e("Mintegral", "on load successed");
                sendMessage(mHandler, 1, "OK");
                replaceView();
            }

            @Override
            public void onClick() {
                Log.e("Mintegral", "onAdClick");
                AdMgr mgr = new AdMgr(mContext);
                mgr.operation(createParams(AdOperationEnum.SHOW.getCode(),
                        UUID.randomUUID().toString()));
            }

            @Override
            public void onLeaveApp() {
                Log.e("Mintegral", "leave app");
            }

            @Override
            public void showFullScreen() {
                Log.e("Mintegral", "showFullScreen");
            }

            @Override
            public void closeFullScreen() {
                Log.e("Mintegral", "closeFullScreen");
            }

            @Override
            public void onLogImpression() {
                Log.e("Mintegral", "onLogImpression");
            }

            @Override
            public void onCloseBanner() {
                Log.e("Mintegral", "onCloseBanner");
            }
        });

        // Loading starts only after the listener is attached, so the listener receives the first
        // result.
        mtgBannerView.load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when init never ran and no banner was created; otherwise the view is released after
        // the fragment's own teardown.
        if (mtgBannerView != null) {
            mtgBannerView.release();
        }
    }
}
