/*
 * Robolectric tests of the home task tab, run against EarnServer. openMain starts FirstActivity,
 * passes the Intent it launches on to MainActivity, and serves every test. The tests check that
 * each ad row shows its title, text and reward from the server's ad settings. They also play the
 * Tapjoy rewarded video and check that exactly one SHOW and one COMPLETE are reported and that the
 * balance rises on return. Two more tests check that a row switched off on the server is hidden
 * and that failed settings fetches leave default rows usable. reported reads back, through
 * OrderMgr, what the server recorded.
 */
package com.mz.earn.ui.task;

import android.view.View;
import android.widget.TextView;

import com.mz.earn.AppTest;
import com.mz.earn.Constants;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.mgr.OrderMgr;
import com.mz.earn.server.EarnServer;
import com.mz.earn.ui.MainActivity;
import com.mz.earn.ui.earn.plat.AdOperationEnum;
import com.mz.earn.ui.start.FirstActivity;
import com.mz.earn.util.AppUtil;
import com.mz.earn.util.PreferenceUtil;
import com.dravotec.common.mgr.DefaultCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class TaskFragmentTest extends AppTest {

    /** A returning user: the start screen signs in by device and opens the home (task) tab. */
    private ActivityController<MainActivity> openMain() throws Exception {
        // Written before FirstActivity is built, so its setup already sees the stored version
        // code.
        PreferenceUtil.setIntValue("FIRST_OPEN_VERSION", AppUtil.getVersionCode());
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The Intent that FirstActivity launched is handed to MainActivity, so MainActivity starts
        // with the same extras it would get in the app.
        return Robolectric.buildActivity(MainActivity.class, waitForStarted(first)).setup();
    }

    private static String text(MainActivity main, int row, int id) {
        // Each ad row is an included layout that reuses the same child ids (ad_row_title,
        // ad_row_desc, ad_row_btn), so the child is looked up inside the row named by row.
        return ((TextView) main.findViewById(row).findViewById(id)).getText().toString();
    }

    /** The operations the server recorded for the Tapjoy rewarded video, as the records screens read them. */
    private static List<String> reported(MainActivity main) throws Exception {
        List<String> ops = new ArrayList<>();
        // A one-element array, so the anonymous callback can set a flag that the lambda below
        // reads.
        boolean[] answered = {false};
        new OrderMgr(main).getOrderDetail(new DefaultCallback() {
            @Override
            public void callback(JSONObject response) {
                JSONArray rows = response.optJSONArray("result");
                for (int i = 0; i < rows.length(); i++) {
                    ops.add(rows.optJSONObject(i).optString("adOperation"));
                }
                answered[0] = true;
            }
        }, "Tapjoy", "RewardedVideoCallback", null);
        // getOrderDetail answers through the callback, so ops is complete only once the flag is
        // set.
        waitUntil(() -> answered[0]);
        return ops;
    }

    @Test
    public void eachTabShowsTheServersAdRows() throws Exception {
        MainActivity main = openMain().get();
        // Rows start with default titles such as "Tapjoy RewardedVideoCallback" (see the last
        // test), so this waits for the server's title before checking the other rows.
        waitUntil(() -> text(main, R.id.rvcallbak_tapjoy_rewardedvideo, R.id.ad_row_title).equals("Tapjoy bonus video"));
        assertEquals("Fyber offers", text(main, R.id.earn_pop_fyber_offerwall, R.id.ad_row_title));
        assertEquals("TapResearch survey", text(main, R.id.survey_tapresearch, R.id.ad_row_title));
        assertEquals("CheckIn", text(main, R.id.daily_hd_checkin, R.id.ad_row_title));
        assertEquals("Finish the video; the reward arrives when Tapjoy confirms it.", text(main, R.id.rvcallbak_tapjoy_rewardedvideo, R.id.ad_row_desc));
        assertEquals("Get :RUPEE: 0.05", text(main, R.id.rvcallbak_tapjoy_rewardedvideo, R.id.ad_row_btn));
        // The Fyber video row turns on once its ad is ready, and on a later home screen (a new
        // sign-in in the same process), where the ad cached for the first is still ready.
        waitUntil(main.findViewById(R.id.rvcallbak_fyber_rewardedvideo).findViewById(R.id.ad_row_btn)::isEnabled);
        MainActivity later = openMain().get();
        waitUntil(later.findViewById(R.id.rvcallbak_fyber_rewardedvideo).findViewById(R.id.ad_row_btn)::isEnabled);
    }

    @Test
    public void rewardedVideoRowPlaysReportsAndRaisesTheBalanceOnReturn() throws Exception {
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = controller.get();
        // A credit of 1.00 shows as 10000 tokens, so the top bar reads 1 unit as 10000. The pause
        // and resume below make the screen read the balance again.
        EarnServer.credit(MyApplication.getDataCache().getAccountInfo().getMemberId(), "1.00");
        controller.pause().resume();
        waitUntil(() -> text(main, R.id.task_top_token, R.id.main_top_token).equals("10000"));
        View button = main.findViewById(R.id.rvcallbak_tapjoy_rewardedvideo).findViewById(R.id.ad_row_btn);
        waitUntil(button::isEnabled);
        button.performClick();
        // containsAll ignores order and repeats, so duplicate reports are caught only by the exact
        // list check at the end.
        waitUntil(() -> reported(main).containsAll(Arrays.asList(AdOperationEnum.SHOW.getCode(), AdOperationEnum.COMPLETE.getCode())));

        // The coin sound of PopCoinsBomb: the host's MediaPlayer plays any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Returning to the screen raises the balance by the 0.05 on the button: 0.05 × 10000 =
        // 500, so 10000 becomes 10500.
        controller.pause().resume();
        waitUntil(() -> text(main, R.id.task_top_token, R.id.main_top_token).equals("10500"));
        // PopCoinsBomb showed the gain.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.pop_coins_amount));
        // One show and one completion reached the server for the one video.
        List<String> sent = new ArrayList<>();
        // Every ad-operation request the server got, as platform and operation, so an extra or
        // repeated report would lengthen the list.
        for (Map<String, String> p : EarnServer.received(Constants.URL_AD_OPERATION)) {
            sent.add(p.get("platName") + " " + p.get("adOperation"));
        }
        // Sorting removes the order in which the requests were sent, so the expected list below
        // must itself be in sorted order.
        Collections.sort(sent);
        assertEquals(Arrays.asList("Tapjoy " + AdOperationEnum.SHOW.getCode(), "Tapjoy " + AdOperationEnum.COMPLETE.getCode()), sent);
    }

    @Test
    public void rowSwitchedOffOnTheServerIsNotOffered() throws Exception {
        // Switched off before the screen opens, so the first settings fetch already carries the
        // change.
        EarnServer.switchAdOff("Vungle", "RewardedVideoCallback");
        MainActivity main = openMain().get();
        waitUntil(() -> text(main, R.id.rvcallbak_tapjoy_rewardedvideo, R.id.ad_row_title).equals("Tapjoy bonus video"));
        // A switched-off row is hidden through its container, and the other rows stay visible.
        assertEquals(View.GONE, main.findViewById(R.id.rvcallbak_vungle_rewardvideo).findViewById(R.id.ad_row_container).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rvcallbak_tapjoy_rewardedvideo).findViewById(R.id.ad_row_container).getVisibility());
    }

    @Test
    public void adSettingsErrorLeavesTheTabsUsable() throws Exception {
        // Both fetches fail: the one after sign-in and the task tab's own.
        EarnServer.forceNext(Constants.URL_AD_SETTING, 10000001, "Busy");
        // Each forced failure is used by one settings request, so two are queued for the two
        // fetches.
        EarnServer.forceNext(Constants.URL_AD_SETTING, 10000001, "Busy");
        MainActivity main = openMain().get();
        // Each failed fetch shows an error dialog, so two dialogs mean both fetches have failed.
        waitUntil(() -> ShadowDialog.getShownDialogs().size() >= 2);
        View button = main.findViewById(R.id.rvcallbak_tapjoy_rewardedvideo).findViewById(R.id.ad_row_btn);
        waitUntil(button::isEnabled);
        // With no settings, the title falls back to the platform and ad type, the same pair that
        // reported queries.
        assertEquals("Tapjoy RewardedVideoCallback", text(main, R.id.rvcallbak_tapjoy_rewardedvideo, R.id.ad_row_title));
    }
}
