/*
 * Shows a Mintegral native advanced ad on top of BaseMintegral. init sets the platform, format and
 * ids before super.init, then builds and configures the advanced handler, attaches its listener,
 * enables clicks and starts a load. A successful load posts message 1 with "OK" to mHandler.
 * showOffer places the handler's ad view into the fragment's root layout, and closing the ad
 * starts a new load. The resume, pause and destroy callbacks are forwarded to the handler.
 */
package com.mz.earn.ui.earn.plat.mintegral;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mintegral.msdk.out.MTGMultiStateEnum;
import com.mintegral.msdk.out.MTGNativeAdvancedHandler;
import com.mintegral.msdk.out.NativeAdvancedAdListener;
import com.mz.earn.ui.earn.plat.AdBaseFragment;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

import org.json.JSONObject;

public class FragMintegralNativeAdvanced extends BaseMintegral {
    private MTGNativeAdvancedHandler mtgNativeAdvancedHandler;
    private ViewGroup mAdvancedNativeView;

    @Override
    protected void init() {
        adPlat = AdPlatEnum.MINTEGRAL;
        adFormat = AdFormatEnum.NATIVE;

        // Assigned before super.init and before initNativeAdvanced, which builds the handler from
        // these two ids.
        PLANCEMENT_ID = "229539";
        UNIT_ID = "323948";
        super.init();
        initNativeAdvanced();
        // The listener is attached before load is called, so the load result reaches it.
        setListener();
        setClickEnable(true);
        mtgNativeAdvancedHandler.load();
    }

    @Override
    protected void showOffer() {
        // Attaches the ad view only when it exists and has no parent yet. A second call therefore
        // does nothing, and a failed initNativeAdvanced leaves it null. The root view must be a
        // LinearLayout, or the cast throws.
        if (mAdvancedNativeView != null && mAdvancedNativeView.getParent() == null) {
            LinearLayout layout = (LinearLayout) view;
            // Existing children are cleared so that only the ad view remains in the layout.
            layout.removeAllViewsInLayout();
            layout.addView(mAdvancedNativeView);
        }
    }

    public void initNativeAdvanced() {
        try {
            mtgNativeAdvancedHandler = new MTGNativeAdvancedHandler(mContext, PLANCEMENT_ID, UNIT_ID);
            mtgNativeAdvancedHandler.setNativeViewSize(640, 320);
            mtgNativeAdvancedHandler.setCloseButtonState(MTGMultiStateEnum.positive);
            mtgNativeAdvancedHandler.setPlayMuteState(1);//1 Mute Play,2 Sound Play
            mtgNativeAdvancedHandler.autoLoopPlay(3);
            // The style sets the title to padding 15, a yellow background, font size 15 and red
            // text, and gives the media content a left padding of 60.
            JSONObject elementStyle = new JSONObject("{\"list\": [{\n" +
                    "\"target\": \"title\",\n" +
                    "\"values\": {\n" +
                    "\"paddingLeft\": 15,\"backgroundColor\": \"yellow\",\n" +
                    "                    \"fontSize\": 15,\n" +
                    "                    \"color\": \"red\"\n" +
                    "                  }\n" +
                    "              },{\n" +
                    "                  \"target\": \"mediaContent\",\n" +
                    "\n" +
                    "                  \"values\": {\n" +
                    "                      \"paddingLeft\": 60\n" +
                    "                  }\n" +
                    "              }]\n" +
                    "            }");
            mtgNativeAdvancedHandler.setViewElementStyle(elementStyle);
            // The ad view group is taken before any load has finished; showOffer later inserts
            // this same group.
            mAdvancedNativeView = mtgNativeAdvancedHandler.getAdViewGroup();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setListener() {
        mtgNativeAdvancedHandler.setAdListener(new NativeAdvancedAdListener() {
            @Override
            public void onLoadSuccessed() {
//就是完成加载了个广告
                AdBaseFragment.sendMessage(mHandler, 1, "OK");
                Log.e("Mintegral", "=========mtgNativeAdvancedHandler===========" + "onLoadSuccessed");
            }

            @Override
            public void onLoadFailed(String message) {
                Log.e("Mintegral", "==========mtgNativeAdvancedHandler==========" + "onLoadFailed" + message);
            }

            @Override
            public void onLogImpression() {
                Log.e("Mintegral", "====================" + "onLogImpression");
            }

            @Override
            public void onClick() {
                Log.e("Mintegral", "====================" + "onClick");
            }

            @Override
            public void onLeaveApp() {
                Log.e("Mintegral", "====================" + "onLeaveApp");
            }

            @Override
            public void showFullScreen() {
                Log.e("Mintegral", "====================" + "showFullScreen");
            }

            @Override
            public void closeFullScreen() {
                Log.e("Mintegral", "====================" + "closeFullScreen");
            }

            @Override
            public void onClose() {
                // load the next ad once the current one is closed
                mtgNativeAdvancedHandler.load();
                Log.e("Mintegral", "====================" + "onDismiss");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mtgNativeAdvancedHandler != null) {
            mtgNativeAdvancedHandler.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mtgNativeAdvancedHandler != null) {
            mtgNativeAdvancedHandler.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mtgNativeAdvancedHandler != null) {
            mtgNativeAdvancedHandler.onPause();
        }
    }
}
