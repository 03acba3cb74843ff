/*
 * Runs the app from FirstActivity as a new device and checks the start flow: device sign-in before
 * the guide, the guide leading to LoginActivity, and guest, Google and Facebook sign-ins reaching
 * MainActivity. The two private helpers take a run from a first start to the login screen, and
 * from there to the home screen. The tests then check the balance line, the back key and exit
 * dialog, a forced not-signed-in answer, and the rank tab's labels and lists.
 */
package com.mz.earn.ui.start;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mz.earn.AppTest;
import com.mz.earn.Constants;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.server.EarnServer;
import com.mz.earn.ui.MainActivity;
import com.mz.earn.ui.login.LoginActivity;
import com.mz.earn.util.CommonUtils;
import com.mz.earn.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void firstRunSignsInByDeviceAndShowsGuideThenLogin() throws Exception {
        firstRunToLogin();
    }

    @Test
    public void guestSignInShowsTaskTabWithServerBalance() throws Exception {
        LoginActivity login = firstRunToLogin();
        // The credit is made after the device sign-in, so the member id exists, and before the
        // guest sign-in. A balance of 1.5 is expected to read ≈ ₹1.50.
        EarnServer.credit(CommonUtils.getMemberId(), "1.5");
        MainActivity main = guestSignIn(login);
        // Guest sign-in lands on page 2 of the pager, the task tab.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        TextView amount = main.findViewById(R.id.main_top_amount);
        waitUntil(() -> amount.getText().toString().equals("≈ ₹1.50"));
    }

    /**
     * The advertising id and FCM token are held back until after the first sign-in, as slow Play
     * services give them; they are kept, and the next start (a new process: the in-memory cache is
     * gone) is still the same device to the server.
     */
    @Test
    public void secondStartSignsInBySavedDeviceAndGoesToMain() throws Exception {
        // AsyncTask work is queued on this paused executor, so none of it runs until runAll below.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Intent guide = waitForStarted(Robolectric.buildActivity(FirstActivity.class).setup().get());
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        launch(guide);
        // The member id is read before the held-back work runs, so it can be compared after the
        // restart.
        String device = CommonUtils.getMemberId();
        background.runAll();
        waitUntil(() -> PreferenceUtil.getStringValue("GOOGLE_AD_ID", null) != null
                && PreferenceUtil.getStringValue("FCM_TOKEN", null) != null);

        MyApplication.getApplication().onCreate();
        Intent next = waitForStarted(Robolectric.buildActivity(FirstActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(device, CommonUtils.getMemberId());
    }

    @Test
    public void googleAndFacebookSignInsReachMain() throws Exception {
        LoginActivity login = firstRunToLogin();
        String device = CommonUtils.getMemberId();
        login.findViewById(R.id.login_google_ll).performClick();
        Intent picker = waitForStarted(login);
        Activity account = launch(picker);
        // The account picker's result code and intent are fed back into LoginActivity as the
        // answer to its request, and that completes the Google sign-in.
        Shadows.shadowOf(login).receiveResult(picker, Shadows.shadowOf(account).getResultCode(), Shadows.shadowOf(account).getResultIntent());
        assertEquals(MainActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
        // The Google sign-in keeps the device's member id and records GP as the login channel.
        assertEquals(device, CommonUtils.getMemberId());
        assertEquals("GP", PreferenceUtil.getStringValue("LOGIN_CHANNEL", null));

        login = launch(new Intent(MyApplication.getApplication(), LoginActivity.class));
        // Facebook goes straight to MainActivity with no picker step, and records FB as the
        // channel.
        login.findViewById(R.id.login_facebook_ll).performClick();
        assertEquals(MainActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
        assertEquals("FB", PreferenceUtil.getStringValue("LOGIN_CHANNEL", null));
    }

    @Test
    public void backReturnsToTaskTabThenConfirmExitsApp() throws Exception {
        MainActivity main = guestSignIn(firstRunToLogin());
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The Rank tab: MainActivity numbers its tab buttons 0-4.
        main.findViewById(3).performClick();
        waitUntil(() -> pager.getCurrentItem() == 3);
        // Back from another tab only returns to the task tab, page 2, and the activity keeps
        // running.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil(() -> pager.getCurrentItem() == 2);
        assertFalse(main.isFinishing());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second back opens the exit dialog, and confirming it finishes MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.mz_dialog_positive).performClick();
        assertTrue(main.isFinishing());
        // Any screen of the app that comes back to the front closes too.
        assertTrue(Robolectric.buildActivity(LoginActivity.class).setup().get().isFinishing());
    }

    @Test
    public void notLoggedInStatusSendsUserToLogin() throws Exception {
        LoginActivity login = firstRunToLogin();
        // The balance request after sign-in gets this code back. MainActivity then starts
        // LoginActivity and finishes itself.
        EarnServer.forceNext(Constants.URL_ACCOUNT_BALANCE, 90100014, "Please sign in");
        MainActivity main = guestSignIn(login);
        assertEquals(LoginActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /**
     * The 320 by 470 dp screen qualifier and native graphics give the labels real text layouts, so
     * their line counts can be checked.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rankTabShowsTotalAndFriendsRanksFromServer() throws Exception {
        LoginActivity login = firstRunToLogin();
        EarnServer.credit(CommonUtils.getMemberId(), "2.5");
        MainActivity main = guestSignIn(login);
        main.findViewById(3).performClick();
        // On a 320 dp wide screen each range label shows whole, on one line.
        for (int id : new int[] {R.id.rank_range_today, R.id.rank_range_week, R.id.rank_range_month, R.id.rank_range_all, R.id.rank_range_friends}) {
            TextView label = main.findViewById(id);
            waitUntil(() -> label.getLayout() != null);
            assertEquals(label.getText().toString(), 1, label.getLayout().getLineCount());
        }
        // AdapterRVRank rows show the server's memberId and score; AdapterRVRanking rows its
        // userName and income.
        waitUntil(() -> texts(main.findViewById(R.id.rank_list), false).containsAll(Arrays.asList(CommonUtils.getMemberId(), "25,000")));
        main.findViewById(R.id.rank_range_friends).performClick();
        // The friends range is expected to show a row starting with "Guest " and the same 25,000.
        waitUntil(() -> texts(main.findViewById(R.id.rank_list), false).stream().anyMatch(t -> t.startsWith("Guest "))
                && texts(main.findViewById(R.id.rank_list), false).contains("25,000"));
    }

    /** Starts the app on a first run and goes through the guide to the login screen. */
    private LoginActivity firstRunToLogin() throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Intent next = waitForStarted(first);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // A member id already exists when GuideActivity is started, so the device sign-in happens
        // before the guide.
        assertNotNull(MyApplication.getDataCache().getAccountInfo().getMemberId());
        GuideActivity guide = launch(next);
        guide.findViewById(R.id.guide_btn_close).performClick();
        Intent login = waitForStarted(guide);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return launch(login);
    }

    /** Taps the guest row and opens the home screen the sign-in starts. */
    private MainActivity guestSignIn(LoginActivity login) throws Exception {
        login.findViewById(R.id.login_guest_ll).performClick();
        Intent main = waitForStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return launch(main);
    }
}
