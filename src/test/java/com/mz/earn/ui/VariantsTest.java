/*
 * Checks that older variants of the live screens and the test-only screens open and answer a first
 * tap without crashing. The open helper builds an activity and runs the main looper until its
 * window shows, so posted and delayed work has run. The first test walks through MainActivity2's
 * tabs, the login and Me screens, and the RTDatabase round trip. It then swaps each older fragment
 * into MainActivity one at a time. The second test signs in, books twelve ad operations through
 * AdMgr, and checks that the older Completed and In Progress tabs refresh to one page of rows and
 * then load the next page.
 */
package com.mz.earn.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dravotec.common.mgr.DefaultCallback;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mz.earn.AppTest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mz.earn.R;
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.ui.earn.EarnFragment;
import com.mz.earn.ui.earn.plat.AdOperationEnum;
import com.mz.earn.ui.login.LoginActivity1;
import com.mz.earn.ui.login.LoginActivityO;
import com.mz.earn.ui.me.DailyCheckInActivity;
import com.mz.earn.ui.me.MeActivity;
import com.mz.earn.ui.me.SetInviteActivity;
import com.mz.earn.ui.record.FragRecordCanceled;
import com.mz.earn.ui.record.FragRecordCompleted;
import com.mz.earn.ui.record.FragRecordInProgress;
import com.mz.earn.ui.record.FragRecordTimeAxis;
import com.mz.earn.ui.record.FragRecordTimeAxis4Flow;
import com.mz.earn.ui.record.FragRecordTimeAxis4Interstitial;
import com.mz.earn.ui.record.FragRecordTimeAxis4Offerwall;
import com.mz.earn.ui.record.FragRecordTimeAxis4Prime;
import com.mz.earn.ui.record.FragRecordTimeAxis4RVCallback;
import com.mz.earn.ui.record.FragRecordTimeAxis4RewardVideo;
import com.mz.earn.ui.record.FragRecordTimeAxis4Survey;
import com.mz.earn.ui.record.FragRecordTimeAxisDetail;
import com.mz.earn.ui.record.FragRecordTimeAxisDetail4Gifts;
import com.mz.earn.ui.record.RecordDetailActivity;
import com.mz.earn.ui.start.FirstActivity;
import com.mz.earn.ui.task.FragTaskBanner;
import com.mz.earn.ui.task.FragTaskGrid;
import com.mz.earn.ui.task.FragTaskInterstitial;
import com.mz.earn.ui.task.FragTaskNative;
import com.mz.earn.ui.task.FragTaskRVList;
import com.mz.earn.ui.task.FragTaskRewardVideo;
import com.mz.earn.ui.task.FragTaskRewardVideobak;
import com.mz.earn.ui.test.IntroActivity;
import com.mz.earn.ui.test.RTDatabaseActivity;
import com.mz.earn.ui.test.TestActivity;
import com.mz.earn.ui.withdraw.WithdrawActivity1;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The older variants of live screens, and the test screens, open without a crash. */
public class VariantsTest extends AppTest {

    /**
     * waitUntil idles the main looper as it polls, so the activity's posted work has run by the
     * time this returns.
     */
    private static <T extends Activity> T open(Class<T> c) throws Exception {
        T a = Robolectric.buildActivity(c).setup().get();
        waitUntil(() -> a.getWindow().getDecorView().isShown());
        return a;
    }

    @Test
    public void variantsOpenAsTheirCallersStartThem() throws Exception {
        // The Intent FirstActivity starts is not used; the call only waits until FirstActivity's
        // start-up has reached the point of starting a screen.
        waitForStarted(Robolectric.buildActivity(FirstActivity.class).setup().get());
        // MainActivity2 hosts the tabs through its nav graph; the Earn tab's Daily page's Invite row selects its Invite tab.
        MainActivity2 main2 = open(MainActivity2.class);
        // The Daily page is built after MainActivity2 opens, so its row only appears after later
        // looper work.
        waitUntil(() -> main2.findViewById(R.id.daily_hd_invite) != null);
        main2.findViewById(R.id.daily_hd_invite).findViewById(R.id.ad_row_btn).performClick();
        assertEquals(R.id.navigation_invite, ((BottomNavigationView) main2.findViewById(R.id.nav_view)).getSelectedItemId());
        waitUntil(() -> main2.findViewById(R.id.invite_top_today) != null && main2.findViewById(R.id.invite_top_today).isShown());
        open(WithdrawActivity1.class);
        open(SetInviteActivity.class);
        open(DailyCheckInActivity.class);
        open(IntroActivity.class);

        LoginActivity1 login1 = open(LoginActivity1.class);
        login1.findViewById(R.id.login_email_register).performClick();
        assertEquals(LoginActivityO.class.getName(), waitForStarted(login1).getComponent().getClassName());

        // MeActivity's "TEST" row opens TestActivity, whose first page opens RTDatabaseActivity.
        MeActivity me = open(MeActivity.class);
        ListView rows = me.findViewById(R.id.task_list);
        // Position 1 and id 1 pick the row that the comment above names "TEST".
        rows.performItemClick(null, 1, 1);
        TestActivity test = launch(waitForStarted(me));
        test.findViewById(R.id.test_frag_openrtdb).performClick();
        RTDatabaseActivity db = launch(waitForStarted(test));
        ((EditText) db.findViewById(R.id.et_value)).setText("hello");
        db.findViewById(R.id.btn_db_set).performClick();
        TextView shown = db.findViewById(R.id.tv_db_value);
        // The exact string is compared, full-width colon included, and the check passes only after
        // the value has gone through the database and back.
        waitUntil(() -> shown.getText().toString().equals("SHOW：hello"));

        MainActivity main = open(MainActivity.class);
        Fragment[] fragments = {new EarnFragment(), FragRecordCompleted.getInstance(), FragRecordInProgress.getInstance(),
                FragRecordCanceled.getInstance(), FragRecordTimeAxis.getInstance(), FragRecordTimeAxis4Flow.getInstance(),
                FragRecordTimeAxis4Interstitial.getInstance(), FragRecordTimeAxis4Offerwall.getInstance(),
                FragRecordTimeAxis4Prime.getInstance(), FragRecordTimeAxis4RVCallback.getInstance(),
                FragRecordTimeAxis4RewardVideo.getInstance(), FragRecordTimeAxis4Survey.getInstance(),
                FragRecordTimeAxisDetail.getInstance(), FragRecordTimeAxisDetail4Gifts.getInstance(),
                FragTaskGrid.getInstance(), FragTaskNative.getInstance(), FragTaskRewardVideo.getInstance(),
                FragTaskBanner.getInstance(), FragTaskInterstitial.getInstance(), FragTaskRVList.getInstance(),
                FragTaskRewardVideobak.getInstance()};
        for (Fragment f : fragments) {
            // replace swaps out the previous fragment, and commitNow attaches this one at once, so
            // getView is set before the wait.
            main.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, f).commitNow();
            // If getView returned null here, the condition would throw and end the test.
            waitUntil(() -> f.getView().isShown());
        }

        // FragRecordTimeAxis's rows open RecordDetailActivity with these extras.
        Intent detail = new Intent(main, RecordDetailActivity.class).putExtra("platName", "FYBER")
                .putExtra("adFormat", "Offerwall").putExtra("recordDate", "2024-01-02");
        // launch creates, starts and resumes the activity with these extras.
        launch(detail);
    }

    /**
     * The older record tabs, opened before any order (In Progress shows its empty image), refresh
     * to rows and load the page after the last order shown (five orders a page).
     */
    @Test
    public void olderRecordTabsRefreshAndLoadTheNextPage() throws Exception {
        // Signs in as a registered member, so the orders booked below belong to this account.
        MainActivity main = launch(signInRegistered("bob@example.com"));
        Fragment[] tabs = {FragRecordCompleted.getInstance(), FragRecordInProgress.getInstance()};
        for (Fragment f : tabs) {
            // add, not replace, keeps both tabs' views alive so each can be refreshed in turn.
            main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        }
        // The In Progress tab shows its empty-state image as its background until it has orders.
        waitUntil(() -> tabs[1].getView().getBackground() != null);
        int[] booked = {0};
        // Even i books COMPLETE and odd i books SHOW, six of each; at five a page, each tab
        // expects 5 rows and then 6.
        for (int i = 0; i < 12; i++) {
            new AdMgr(main).operation(new DefaultCallback() {
                @Override
                public void callback(JSONObject response) {
                    booked[0]++;
                }
            }, "Tapjoy", "Offerwall", null, (i % 2 == 0 ? AdOperationEnum.COMPLETE : AdOperationEnum.SHOW).getCode());
        }
        // All twelve answers must be in before any tab refreshes, or a page could miss orders.
        waitUntil(() -> booked[0] == 12);
        for (Fragment f : tabs) {
            XRecyclerView list = f.getView().findViewById(R.id.task_list);
            list.refresh();
            waitUntil(() -> list.getAdapter().getItemCount() == 5);
            // A large scroll reaches the last row, and reporting the idle state lets the list's
            // load-more check run there.
            list.scrollBy(0, 100000);
            list.onScrollStateChanged(XRecyclerView.SCROLL_STATE_IDLE);
            waitUntil(() -> list.getAdapter().getItemCount() == 6);
        }
        // Once rows are shown, In Progress drops its empty-state background.
        assertNull(tabs[1].getView().getBackground());
    }
}
