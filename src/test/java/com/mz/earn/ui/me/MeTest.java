/*
 * Drives the Me tab of MainActivity under Robolectric and checks what a guest and a signed-in
 * member see and can reach from it. The static helpers select tab 4 to find the MeFragment, look
 * up list rows by title, read their badge counts and tap them, and lay out RecyclerViews so a row
 * can be clicked. SupportTest reuses signIn, meTab, tapRow, row, text and dialogText. Each test
 * starts from startAsReturningUser and opens each next screen by passing the intent that
 * waitForStarted returns to launch. Wherever the server answers asynchronously, the test polls
 * with waitUntil.
 */
package com.mz.earn.ui.me;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mz.earn.AppTest;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.mgr.LoginMgr;
import com.mz.earn.server.EarnServer;
import com.mz.earn.ui.MainActivity;
import com.mz.earn.ui.login.LoginActivity;
import com.mz.earn.ui.login.LoginActivityO;
import com.mz.earn.util.AppUtil;
import com.mz.earn.util.CommonUtils;
import com.mz.earn.vo.ListViewVO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends AppTest {

    /** Signs in as LoginActivity does with the Google stand-in's code, and returns the new home screen. */
    static MainActivity signIn(MainActivity main) throws Exception {
        // authByTP starts the sign-in from the current home screen, and the screen it starts is
        // then waited for and launched. Callers must therefore go on with the returned activity,
        // not the one they passed in.
        new LoginMgr(main).authByTP("gp:ann@example.com", "GP");
        return launch(waitForStarted(main));
    }

    /**
     * Selecting index 4 and then idling the main looper lets the fragment transaction commit. The
     * MeFragment is then looked for among the attached fragments, and the test fails with an
     * AssertionError if none is there.
     */
    static MeFragment meTab(MainActivity main) {
        main.setSelected(4);
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return (MeFragment) f;
            }
        }
        throw new AssertionError("no Me tab");
    }

    /**
     * Searches the task_list adapter in order for an exact title match, and the first match wins.
     * A missing title fails the test with an AssertionError, so callers can also use this as a
     * check that a row exists.
     */
    static int indexOf(MeFragment me, String title) {
        ListView list = me.getView().findViewById(R.id.task_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ListViewVO) list.getAdapter().getItem(i)).getTitle().equals(title)) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Reads the tips count of the row that indexOf finds. waitUntil polls this to see unread
     * counts change.
     */
    static int badge(MeFragment me, String title) {
        return ((ListViewVO) ((ListView) me.getView().findViewById(R.id.task_list)).getAdapter().getItem(indexOf(me, title))).getTipsCount();
    }

    /**
     * Passes a null view and uses the found index as both position and id, which is enough to
     * reach the list's item click listener.
     */
    static void tapRow(MeFragment me, String title) {
        int i = indexOf(me, title);
        ((ListView) me.getView().findViewById(R.id.task_list)).performItemClick(null, i, i);
    }

    /** Lays the list out, as a frame does, and returns a row to tap. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView only has view holders for children it has laid out. Without this 480 by
        // 800 pixel pass, findViewHolderForAdapterPosition would return null. A position that does
        // not fit in 800 pixels may still give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads from the most recent dialog that Robolectric recorded, so it only gives the right text
     * after the dialog in question has been shown.
     */
    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void guestSeesIdAndLoginPromptAndRowsLeadToLogin() throws Exception {
        MainActivity main = startAsReturningUser();
        MeFragment me = meTab(main);
        // Fails if the guest's list lacks this row; the index itself is not used.
        indexOf(me, "Enter Invitation Code");
        assertEquals("ID: " + CommonUtils.getMemberId(), text(me.getView(), R.id.me_top_invitecode_single));
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.me_top_not_register_ll).getVisibility());
        assertEquals(View.GONE, me.getView().findViewById(R.id.me_logout_ll).getVisibility());
        // For a guest, even the Support row leads to the login screen, whereas a signed-in member
        // reaches SuppertActivity.
        tapRow(me, "Support");
        assertEquals(LoginActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
    }

    @Test
    public void messagesRowShowsUnreadCountAndOpensTheMessagePage() throws Exception {
        MainActivity start = startAsReturningUser();
        // The balance is credited before sign-in. A balance of 12.5 is then expected to read
        // 125,000 on the tab, which is ten thousand times the amount.
        EarnServer.credit(CommonUtils.getMemberId(), "12.5");
        MainActivity main = signIn(start);
        waitUntil(() -> MyApplication.getDataCache().getAccountInfo().getBalance() == 12.5);
        MeFragment me = meTab(main);
        waitUntil(() -> "125,000".equals(text(me.getView(), R.id.me_balance)) && badge(me, "Messages") == 3);
        assertEquals("125,000", text(me.getView(), R.id.me_total_balance));
        assertEquals("ann@example.com", text(me.getView(), R.id.me_loginname));

        tapRow(me, "Messages");
        MessageListActivity list = launch(waitForStarted(main));
        RecyclerView rows = list.findViewById(R.id.task_list);
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        row(rows, 0).performClick();
        WebView web = launch(waitForStarted(list)).findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.endsWith("&userId=" + CommonUtils.getMemberId()));
        // Fetched as the WebView does it: the server serves the message and counts it as read.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        for (Map.Entry<String, String> h : shadowOf(web).getLastAdditionalHttpHeaders().entrySet()) {
            page.setRequestProperty(h.getKey(), h.getValue());
        }
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("Withdrawals from Rs 10"));
        // Switching to tab 2 and back to tab 4 is how the test waits to see one read message drop
        // the badge from 3 to 2.
        main.setSelected(2);
        meTab(main);
        waitUntil(() -> badge(me, "Messages") == 2);
    }

    @Test
    public void signOutThenStartAgainGivesNewDeviceSession() throws Exception {
        MainActivity main = signIn(startAsReturningUser());
        String registered = MyApplication.getDataCache().getAuth();
        // Logging out asks for confirmation, and the positive button restarts MainActivity.
        meTab(main).getView().findViewById(R.id.me_logout_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mz_dialog_positive).performClick();
        assertEquals(MainActivity.class.getName(), waitForStarted(main).getComponent().getClassName());

        // A fresh start after logout signs the device in again. The auth value differs from the
        // one the signed-in session held, and the cache reports an unregistered user, so the guest
        // prompt is shown again.
        View me = meTab(startAsReturningUser()).getView();
        assertNotEquals(registered, MyApplication.getDataCache().getAuth());
        assertFalse(MyApplication.getDataCache().isReg());
        assertEquals(View.VISIBLE, me.findViewById(R.id.me_top_not_register_ll).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.me_logout_ll).getVisibility());
    }

    @Test
    public void upgradeCheckAnswersCurrentNewerAndNotNewer() throws Exception {
        MainActivity main = signIn(startAsReturningUser());
        MeFragment me = meTab(main);
        // Registers a store activity for the market intent so that the upgrade dialog's positive
        // button has something to start.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + main.getPackageName()));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(market, store);
        // The app is version 1: the server's 1 is current, 2 is newer, 0 is not newer.
        String[] titles = {"No update", "New version 1.1 is available", "No update"};
        // Each server version maps to a title through the ternary below: 1 gives index 0, 2 gives
        // index 1 and 0 gives index 2.
        for (int version : new int[]{1, 2, 0}) {
            EarnServer.setVersion(version, 0, "1.1");
            // Counting the dialogs before the tap lets the wait detect the new dialog rather than
            // an earlier one.
            int shown = ShadowDialog.getShownDialogs().size();
            tapRow(me, "Software upgrade");
            waitUntil(() -> ShadowDialog.getShownDialogs().size() > shown);
            assertEquals(titles[version == 0 ? 2 : version - 1], dialogText(R.id.mz_dialog_title));
            // Only the newer version offers the store, and its positive button starts the market
            // intent for this package.
            if (version == 2) {
                ShadowDialog.getLatestDialog().findViewById(R.id.mz_dialog_positive).performClick();
                assertEquals(market.getData(), waitForStarted(main).getData());
            }
        }
    }

    @Test
    public void eightAvatarTapsOpenTheEnvironmentScreen() throws Exception {
        MainActivity main = startAsReturningUser();
        View avatar = meTab(main).getView().findViewById(R.id.main_top_user);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        for (int i = 0; i < 7; i++) {
            avatar.performClick();
        }
        assertNull(shadowOf(main).peekNextStartedActivity());
        avatar.performClick();
        EnvActivity env = launch(waitForStarted(main));
        View root = env.findViewById(android.R.id.content);
        assertEquals("Version name: " + AppUtil.getVersionName(), text(root, R.id.env_version));
        // Each environment row pairs a selectable view with the text of its API URL. A row is
        // selected exactly when its URL equals MyApplication.URL_BASE.
        int[][] rows = {{R.id.env_dev, R.id.env_api_dev_url}, {R.id.env_test, R.id.env_api_test_url}, {R.id.env_prod, R.id.env_api_prod_url}};
        for (int[] r : rows) {
            assertEquals(MyApplication.URL_BASE.equals(text(root, r[1])), root.findViewById(r[0]).isSelected());
        }
        env.findViewById(R.id.old_login_btn).performClick();
        assertEquals(LoginActivityO.class.getName(), waitForStarted(env).getComponent().getClassName());
    }
}
