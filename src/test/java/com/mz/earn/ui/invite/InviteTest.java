/*
 * Exercises the invite tab reached from the Earn tab's daily page: the invite code and server
 * figures, copying and sharing the code, and the paged friend lists. Each test signs in through
 * signInWithGoogle and reaches the tab through openInviteTab, which also checks that the pager
 * moved to page 1. Friends are created by signing in as new users with LoginMgr and linking each
 * one with InviteMgr.setInvitee, after which the inviting account signs in again.
 */
package com.mz.earn.ui.invite;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dravotec.common.mgr.DefaultCallback;
import com.mz.earn.AppTest;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.mgr.InviteMgr;
import com.mz.earn.mgr.LoginMgr;
import com.mz.earn.ui.MainActivity;
import com.mz.earn.ui.task.FragTaskDaily;
import com.mz.earn.ui.task.TaskFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class InviteTest extends AppTest {

    /** Taps the invite row of the Earn tab's daily page, which switches to the invite tab. */
    private static InviteFragment openInviteTab(MainActivity main) {
        // Walks from TaskFragment to its child FragTaskDaily, whose invite row button moves the
        // pager to index 1, where InviteFragment lives.
        TaskFragment task = fragment(main.getSupportFragmentManager(), TaskFragment.class);
        View daily = fragment(task.getChildFragmentManager(), FragTaskDaily.class).getView();
        daily.findViewById(R.id.daily_hd_invite).findViewById(R.id.ad_row_btn).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        return fragment(main.getSupportFragmentManager(), InviteFragment.class);
    }

    @Test
    public void tabShowsCodeAndServerFiguresAndCopiesCode() throws Exception {
        MainActivity main = signInWithGoogle("ann@example.com");
        String code = MyApplication.getDataCache().getAccountInfo().getInviteCode();
        InviteFragment tab = openInviteTab(main);
        TextView today = tab.getView().findViewById(R.id.invite_top_today);
        // A fresh account has 0 today, and waiting for that text shows the server figures have
        // loaded.
        waitUntil(() -> today.getText().toString().equals("Today\n0"));
        FragInvite invite = fragment(tab.getChildFragmentManager(), FragInvite.class);
        assertEquals(code, ((TextView) invite.getView().findViewById(R.id.invite_code)).getText().toString());
        // The server's reward per friend is in rupees, as the invite credits it (₹1.00 = 10,000 tokens).
        TextView tips = invite.getView().findViewById(R.id.invite_code_tips);
        waitUntil(() -> tips.getText().toString().startsWith("Get ₹1.00 for each friend you invite, plus 10% "));
        // The copied clip must be exactly the code shown in invite_code.
        invite.getView().findViewById(R.id.invite_copy_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The tab's view made anew (the fragment kept, as on return from the back stack) has its three tabs.
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        assertEquals(3, ((TabLayout) tab.getView().findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void inviteButtonOffersSharingAndSmsComposesTheInvite() throws Exception {
        MainActivity main = signInWithGoogle("ann@example.com");
        FragInvite invite = fragment(openInviteTab(main).getChildFragmentManager(), FragInvite.class);
        // The invite button opens a dialog of share options. Its SMS item starts an ACTION_SENDTO
        // intent whose sms_body must contain the invite code.
        invite.getView().findViewById(R.id.invite_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_invite_sms).performClick();
        Intent sms = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").contains(MyApplication.getDataCache().getAccountInfo().getInviteCode()));
    }

    @Test
    public void friendsListLoadsTheNextPageAndDayListsDropTheirEmptyImageOnRows() throws Exception {
        MainActivity main = signInWithGoogle("ann@example.com");
        // The code is captured before the sign-ins below replace the cached account.
        String code = MyApplication.getDataCache().getAccountInfo().getInviteCode();
        // Before any friend, the share and friends day lists show the empty image.
        InviteFragment first = openInviteTab(main);
        ((TabLayout) first.getView().findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Selecting tab 2 creates the friends page, so both day lists exist. Each list shows a
        // background image only while it is empty.
        ShadowLooper.idleMainLooper();
        XRecyclerView[] lists = {
                fragment(fragment(first.getChildFragmentManager(), FragShare.class).getChildFragmentManager(), FragShare_Day.class).mRecyclerView,
                fragment(fragment(first.getChildFragmentManager(), FragFriends.class).getChildFragmentManager(), FragFriends_Day.class).mRecyclerView};
        waitUntil(() -> lists[0].getBackground() != null && lists[1].getBackground() != null);
        // Thirteen friends, one more than the twelve the day list shows on its first page, so
        // load-more has a second page to fetch.
        for (int i = 0; i < 13; i++) {
            // Each friend signs in and enters Ann's code.
            String email = "friend" + i + "@example.com";
            // Each sign-in replaces the cached account, and waiting for its login name makes
            // setInvitee run as the new friend.
            new LoginMgr(main).authByTP("gp:" + email, "GP");
            waitUntil(() -> email.equals(MyApplication.getDataCache().getAccountInfo().getLoginName()));
            // A one-element array lets the anonymous callback set the flag, and the loop waits for
            // it before creating the next friend.
            boolean[] linked = {false};
            new InviteMgr(main).setInvitee(new DefaultCallback() {
                @Override
                public void callback(JSONObject result) {
                    linked[0] = true;
                }
            }, code, "", "");
            waitUntil(() -> linked[0]);
        }
        // After signing back in as the inviter, the list views captured earlier are refreshed
        // directly. Each must lose its empty image once rows arrive.
        InviteFragment tab = openInviteTab(signInWithGoogle("ann@example.com"));
        for (XRecyclerView list : lists) {
            list.refresh();
            waitUntil(() -> list.getAdapter().getItemCount() > 0);
            assertNull(list.getBackground());
        }
        ((TabLayout) tab.getView().findViewById(R.id.tab_layout)).getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        FragFriends friends = fragment(tab.getChildFragmentManager(), FragFriends.class);
        FragFriends_Day day = fragment(friends.getChildFragmentManager(), FragFriends_Day.class);
        // The first page holds 12 friends, and scrolling to the end loads the 13th.
        waitUntil(() -> day.mRecyclerView.getAdapter().getItemCount() == 12);
        day.mRecyclerView.scrollBy(0, 100000);
        waitUntil(() -> day.mRecyclerView.getAdapter().getItemCount() == 13);
    }
}
