/*
 * Shows a Mintegral splash ad in a full-screen activity. onCreate inflates the layout, then
 * initData builds the splash handler and its logo view, then setListener attaches the load and
 * show listeners. Finally show(2) loads the ad and shows it in splash_container in one call. A
 * load failure, a show failure or a dismissal each finishes the activity. Resume, pause and
 * destroy are forwarded to the handler so the SDK follows the screen's lifecycle. imageScale is a
 * standalone static helper that resizes a bitmap.
 */
package com.mz.earn.ui.earn.plat.mintegral;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mintegral.msdk.out.MTGSplashHandler;
import com.mintegral.msdk.out.MTGSplashLoadListener;
import com.mintegral.msdk.out.MTGSplashShowListener;
import com.mz.earn.BaseActivity;
import com.mz.earn.R;

/**
 * Full-screen splash activity that shows a Mintegral splash ad in splash_container and finishes
 * itself when the ad is dismissed or fails to load or show.
 */
public class MintegralSplashActivity extends BaseActivity {
    private static String TAG=MintegralSplashActivity.class.getSimpleName();

    private MTGSplashHandler mtgSplashHandler;

    private int countDownTime=5;
    /**
     * Handed to setLoadTimeOut in initData before any load is started, so it applies to the load
     * begun by show(2).
     */
    private int loadTimeOut=30;

    // mintegral
    private String PLANCEMENT_ID="YOUR_PLACEMENT_ID";
    private String UNIT_ID="YOUR_UNIT_ID";

    private RelativeLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash_show);
        container = findViewById(R.id.splash_container);
        // setListener calls methods on the handler that initData creates, and both must run before
        // show(2) starts loading so that no callback arrives before its listener is set.
        initData();
        setListener();
        show(2);
    }

    public  void initData() {
        // Any exception here is printed and swallowed. If the constructor throws, mtgSplashHandler
        // stays null, which is why the lifecycle overrides below check for null.
        try {
            mtgSplashHandler = new MTGSplashHandler(PLANCEMENT_ID, UNIT_ID);
            mtgSplashHandler.setLoadTimeOut(loadTimeOut);
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(R.drawable.default_icon);
            // The logo is the default icon, 320x150 pixels, centred in a full-size white
            // RelativeLayout; that layout is what the handler receives, with 400 and 250 as its
            // size.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(320, 150);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            RelativeLayout relativeLayout = new RelativeLayout(this);
            relativeLayout.addView(imageView, layoutParams);
            RelativeLayout.LayoutParams fillParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
            relativeLayout.setLayoutParams(fillParams);
            relativeLayout.setBackgroundResource(R.color.white);
            mtgSplashHandler.setLogoView(relativeLayout, 400, 250);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setListener() {
        mtgSplashHandler.setSplashLoadListener(new MTGSplashLoadListener() {

            @Override
            public void onLoadSuccessed(int reason) {
                Log.e(TAG, "====================onLoadSuccessed" + reason);
            }

            @Override
            public void onLoadFailed(String message, int reason) {
                Log.e(TAG, "====================onLoadFailed" + message + reason);
                // Finishing here closes the splash screen when no ad could be loaded, instead of
                // leaving an empty container on screen.
                finish();
            }
        });
        mtgSplashHandler.setSplashShowListener(new MTGSplashShowListener() {
            @Override
            public void onShowSuccessed() {
                Log.e(TAG, "====================onShowSuccessed");
            }
            @Override
            public void onShowFailed(String message) {
                Log.e(TAG, "====================onShowFailed" + message);
                finish();
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, "====================onAdClicked");
            }

            @Override
            public void onDismiss(int type) {
                Log.e(TAG, "====================onDismiss" + type);
                // Every dismissal ends the activity, whatever the type value.
                finish();
            }

            @Override
            public void onAdTick(long millisUntilFinished) {
                Log.e(TAG, "====================onAdTick" + millisUntilFinished);
            }
        });
    }

    /**
     * Type 1 preloads and then shows, type 2 loads and shows in one call (the one onCreate uses),
     * and type 3 only preloads without displaying anything. Any other value does nothing.
     */
    private void show(int type) {
        if(type==1){
            mtgSplashHandler.preLoad();
            mtgSplashHandler.show(container);
        } else if (type == 2) {
            mtgSplashHandler.loadAndShow(container);
        } else if (type == 3) {
            mtgSplashHandler.preLoad();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mtgSplashHandler) {
            mtgSplashHandler.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mtgSplashHandler) {
            mtgSplashHandler.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (null != mtgSplashHandler) {
            mtgSplashHandler.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Each axis is scaled on its own, so the aspect ratio is not kept. For example, a 200x100
     * source scaled to 400x400 gives scale_w 2.0 and scale_h 4.0. The true flag asks createBitmap
     * to filter while scaling.
     */
    public static Bitmap imageScale(Bitmap bitmap, int dst_w, int dst_h) {
        int src_w   = bitmap.getWidth();
        int src_h   = bitmap.getHeight();
        float scale_w   = ((float) dst_w)/src_w;
        float scale_h   = ((float) dst_h)/src_h;
        Matrix matrix   = new Matrix();
        matrix.postScale(scale_w,scale_h);
        return Bitmap.createBitmap(bitmap,0,0,src_w,src_h,matrix,true);
    }
}
