/*
 * Hosts the offer list fragments in a bare BaseActivity and checks what they request from
 * EarnServer and what they show. Each test first lets FirstActivity finish its start-up sign-in.
 * openOffers stores the host activity in the host field, which the detail and error tests read
 * afterwards. Requests are read back through EarnServer.received, keyed by path, as one parameter
 * map per request in arrival order.
 */
package com.mz.earn.ui.earn;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mz.earn.AppTest;
import com.mz.earn.BaseActivity;
import com.mz.earn.Constants;
import com.mz.earn.R;
import com.mz.earn.server.EarnServer;
import com.mz.earn.ui.start.FirstActivity;
import com.mz.earn.util.CommonUtils;
import com.mz.earn.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * The Fyber REST offer list (FragEarnApi, a page of the earn tabs) and an offer's detail screen,
 * fed by the server stand-in's offer feed.
 */
public class FyberOffersTest extends AppTest {

    /**
     * Set by openOffers and by the earn-tab test, and null until one of them runs, so a test that
     * reads it must call one of them first.
     */
    private BaseActivity host;

    @Before
    public void signIn() throws Exception {
        waitForStarted(Robolectric.buildActivity(FirstActivity.class).setup().get());
    }

    @Test
    public void offerDetailReportsAClickAndOpensTheOffer() throws Exception {
        // Waits until start-up has stored the limited-tracking preference before setting it to
        // true. The first offer request must then carry that value as
        // google_ad_id_limited_tracking_enabled.
        waitUntil(() -> PreferenceUtil.isPreferenceExist(PreferenceUtil.GOOGLE_AD_ID_LIMITED_TRACKING_ENABLED));
        PreferenceUtil.setStringValue(PreferenceUtil.GOOGLE_AD_ID_LIMITED_TRACKING_ENABLED, "true");
        XRecyclerView list = openOffers();
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals("Word Quest", text(list.getChildAt(0), R.id.item_fyber_list_title));
        assertEquals("true", EarnServer.received(EarnServer.FYBER_PATH).get(0).get("google_ad_id_limited_tracking_enabled"));
        list.getChildAt(0).performClick();
        // Clicking the row starts FyberDetailActivity from the host, and launch runs that intent.
        FyberDetailActivity detail = launch(waitForStarted(host));
        assertEquals("Word Quest", ((TextView) detail.findViewById(R.id.fyber_desc_title)).getText().toString());
        detail.findViewById(R.id.fyber_desc_btn).performClick();
        // The detail button both starts the store link and sends a click report to
        // URL_AD_OPERATION. The started intent can be read at once, but the report has to be
        // awaited.
        assertEquals("market://details?id=com.example.wordquest",
                Shadows.shadowOf(detail).getNextStartedActivity().getDataString());
        waitUntil(() -> EarnServer.received(Constants.URL_AD_OPERATION).size() == 1);
        Map<String, String> click = EarnServer.received(Constants.URL_AD_OPERATION).get(0);
        // Joining the four fields into one string checks them in a single assertion. A click
        // report carries no adFinished value.
        assertEquals("Fyber Offerwall 00000011 80001", click.get("platName") + " " + click.get("adFormat")
                + " " + click.get("adOperation") + " " + click.get("adId"));
        assertNull(click.get("adFinished"));
    }

    @Test
    public void refreshAndLoadMoreDoNotRepeatOffersAndAskForTheUser() throws Exception {
        XRecyclerView list = openOffers();
        AtomicInteger loads = new AtomicInteger();
        // Each onChanged marks one finished load: the count is 1 after the first page, 2 after the
        // refresh and 3 after load-more.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loads.incrementAndGet();
            }
        });
        waitUntil(() -> loads.get() == 1);
        list.refresh();
        waitUntil(() -> loads.get() == 2);
        // Six rows after the refresh means it replaced the list rather than appending to it. Still
        // six after page 2 means no offer was listed twice, and the hidden footer shows no load is
        // pending.
        assertEquals(6, list.getAdapter().getItemCount());
        // Scrolling far past the end triggers XRecyclerView's load-more.
        list.scrollBy(0, 100000);
        waitUntil(() -> loads.get() == 3);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(View.GONE, list.getDefaultFootView().getVisibility());
        List<String> asked = new ArrayList<>();
        for (Map<String, String> query : EarnServer.received(EarnServer.FYBER_PATH)) {
            asked.add(query.get("uid") + " page " + query.get("page"));
        }
        String uid = CommonUtils.getUserId();
        // The refresh asks for page 1 again, only load-more asks for page 2, and every request
        // carries the signed-in user's id.
        assertEquals(Arrays.asList(uid + " page 1", uid + " page 1", uid + " page 2"), asked);
    }

    @Test
    public void earnTabRefreshAndLoadMoreKeepItsRows() throws Exception {
        // FragEarnHot is hosted the way openOffers hosts FragEarnApi. Idling the looper between
        // refresh and scroll lets the refreshed rows land before load-more runs, and eight rows
        // must remain afterwards.
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FragEarnHot.getInstance()).commitNow();
        XRecyclerView list = host.findViewById(R.id.task_list);
        list.refresh();
        ShadowLooper.idleMainLooper();
        list.scrollBy(0, 100000);
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals(View.GONE, list.getDefaultFootView().getVisibility());
    }

    @Test
    public void feedErrorLeavesTheTabOpen() throws Exception {
        // With EarnServer stopped the feed request fails and the fragment shows an error dialog.
        // Confirming that dialog must close only the dialog, not the host activity.
        EarnServer.stop();
        openOffers();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.mz_dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(host.isFinishing());
    }

    /** Hosts the offer list as the earn tabs' pager does. */
    private XRecyclerView openOffers() {
        // commitNow attaches the fragment synchronously, so its task_list view already exists when
        // findViewById runs.
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FragEarnApi.getInstance()).commitNow();
        return host.findViewById(R.id.task_list);
    }

    private static String text(View row, int id) {
        // Throws ClassCastException if the id does not name a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
