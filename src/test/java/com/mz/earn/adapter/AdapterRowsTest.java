/*
 * Reuses one row holder per list adapter: it binds the holder to one item, then binds the same
 * holder to a second item, as RecyclerView does on scroll. Taps are logged by name into the shared
 * tapped list, which is empty for a new test. The first test gives only the first item a callback
 * and taps the row after the second bind, so any name that reaches the list belongs to an adapter
 * that kept the earlier item's listener. The second test checks that a ranking row and a
 * native-offer row show nothing of the item bound before them.
 */
package com.mz.earn.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotec.common.mgr.DefaultCallback;
import com.mz.earn.AppTest;
import com.mz.earn.BaseActivity;
import com.mz.earn.server.EarnServer;
import com.mz.earn.ui.earn.plat.fyber.api.FyberOffer;
import com.mz.earn.vo.AdNativeOfferVO;
import com.mz.earn.vo.EarnListVO;
import com.mz.earn.vo.NRecordVO;
import com.mz.earn.vo.RankDataVO;
import com.mz.earn.vo.RankingListVO;
import com.mz.earn.vo.RecordListVO;
import com.mz.earn.vo.UserStatVO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The list adapters' rows as RecyclerView reuses them: one holder bound to an item, then to another. */
public class AdapterRowsTest extends AppTest {

    /**
     * A new BaseActivity for each test; every adapter is given it as its context.
     */
    private BaseActivity host;
    /**
     * Plain parent handed to onCreateViewHolder so that rows inflate without a RecyclerView.
     */
    private ViewGroup parent;
    /**
     * Holds the name of each adapter whose callback fired; every test ends expecting it to be
     * empty.
     */
    private final List<String> tapped = new ArrayList<>();

    @Before
    public void open() {
        // JUnit makes a new instance for each test, so this @Before gives each test its own
        // activity and parent.
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        parent = new FrameLayout(host);
    }

    @Test
    public void aRowReboundToAnItemWithoutCallbackRunsNoOtherItemsCallback() throws Exception {
        FyberOffer offer = new FyberOffer();
        offer.setCallback(tap("AdapterFyberOffer"));
        // The second FyberOffer has no callback, so a click after the rebind must do nothing.
        rebindAndTap(new AdapterFyberOffer(host, Arrays.asList(offer, new FyberOffer())));
        List<EarnListVO> earn = Arrays.asList(new EarnListVO(), new EarnListVO());
        // Both items get the same empty description, so the two rows differ only in their
        // callback.
        earn.get(0).setDesc("");
        earn.get(1).setDesc("");
        earn.get(0).setCallback(tap("AdapterRVEarn"));
        rebindAndTap(new AdapterRVEarn(host, earn));
        RecordListVO message = new RecordListVO();
        message.setCallback(tap("AdapterRVMessages"));
        rebindAndTap(new AdapterRVMessages(host, Arrays.asList(message, new RecordListVO())));
        List<RankingListVO> ranking = rankingRows(2);
        ranking.get(0).setCallback(tap("AdapterRVRanking"));
        // The last constructor argument is passed as the test finds it and is not read by this
        // check.
        rebindAndTap(new AdapterRVRanking(host, ranking, 4));
        List<RankDataVO> rank = Arrays.asList(new RankDataVO(), new RankDataVO());
        // Both scores are "0", so once again the only difference between the items is the
        // callback.
        rank.get(0).setScore("0");
        rank.get(1).setScore("0");
        rank.get(0).setCallback(tap("AdapterRVRank"));
        rebindAndTap(new AdapterRVRank(host, rank, 1));
        List<UserStatVO> users = Arrays.asList(UserStatVO.createByJSON(new JSONObject()), UserStatVO.createByJSON(new JSONObject()));
        users.get(0).setCallback(tap("AdapterRVInviteFriends / AdapterRVInviteShare"));
        // The same two users feed both invite adapters, so the one label covers a leak from either
        // adapter.
        rebindAndTap(new AdapterRVInviteFriends(host, users, 3));
        rebindAndTap(new AdapterRVInviteShare(host, users));
        NRecordVO record = NRecordVO.createByJSON(new JSONObject(), "DAILY", null, false);
        record.setCallback(tap("AdapterRVNRecord"));
        rebindAndTap(new AdapterRVNRecord(host, Arrays.asList(record, NRecordVO.createByJSON(new JSONObject(), "DAILY", null, false))));
        // This item gives its callback through an overridden getter; the plain AdNativeOfferVO
        // after it keeps the default.
        AdNativeOfferVO nativeOffer = new AdNativeOfferVO() {
            @Override
            public DefaultCallback getCallback() {
                return tap("AdapterAdNativeOffer");
            }
        };
        rebindAndTap(new AdapterAdNativeOffer(host, Arrays.asList(nativeOffer, new AdNativeOfferVO())));
        // Comparing against the whole list, not just its size, makes a failure name each adapter
        // whose row still ran the first item's callback.
        assertEquals(Collections.emptyList(), tapped);
    }

    @Test
    public void aReboundRowDropsThePreviousRowsHighlightMedalAndImages() throws Exception {
        AdapterRVRanking ranking = new AdapterRVRanking(host, rankingRows(5), 4);
        // A single holder is bound three times, to row 0, then 1, then 4, so anything a bind
        // leaves behind shows up on the next row.
        AdapterRVRanking.MyHolder rank = ranking.onCreateViewHolder(parent, 0);
        ranking.onBindViewHolder(rank, 0);
        ranking.onBindViewHolder(rank, 1);
        // a medal row, not the viewer's own: the layout's plain index and name colour
        assertNull(rank.mIndex.getBackground());
        assertEquals(Color.parseColor("#ff666666"), rank.mName.getCurrentTextColor());
        ranking.onBindViewHolder(rank, 4);
        // Index 2 of getCompoundDrawables is the right-hand drawable; row 4 must not keep one from
        // row 1.
        assertNull(rank.mEarn.getCompoundDrawables()[2]);

        // The image is served by the in-process EarnServer on its default port, so a load can
        // really start while the first row is bound.
        String url = "http://127.0.0.1:" + EarnServer.defaultPort() + EarnServer.IMAGE_PATH + "fyber.png";
        AdNativeOfferVO pictured = new AdNativeOfferVO() {
            @Override
            public String getIcon() {
                return url;
            }

            @Override
            public String getImage() {
                return url;
            }
        };
        AdapterAdNativeOffer offers = new AdapterAdNativeOffer(host, Arrays.asList(pictured, new AdNativeOfferVO()));
        AdapterAdNativeOffer.MyHolder offer = offers.onCreateViewHolder(parent, 0);
        offers.onBindViewHolder(offer, 0);
        offers.onBindViewHolder(offer, 1);
        // Both image views are checked as soon as the plain item is bound; a picture still on them
        // would come from the pictured row.
        assertNull(offer.mIcon.getDrawable());
        assertNull(offer.mImage.getDrawable());
    }

    /** Binds one holder to the first item (with a callback), then to the second (without), and taps it. */
    private <VH extends RecyclerView.ViewHolder> void rebindAndTap(RecyclerView.Adapter<VH> adapter) {
        VH row = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // The click fires whatever listener the second bind left on itemView.
        row.itemView.performClick();
    }

    /**
     * Each callback records only its label; the JSON it is given is ignored.
     */
    private DefaultCallback tap(String adapter) {
        return new DefaultCallback() {
            @Override
            public void callback(JSONObject result) {
                tapped.add(adapter);
            }
        };
    }

    /**
     * Builds n rows whose income and share are both "0", with no callback set.
     */
    private static List<RankingListVO> rankingRows(int n) {
        List<RankingListVO> rows = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            RankingListVO row = new RankingListVO();
            row.setIncome("0");
            row.setShare("0");
            rows.add(row);
        }
        return rows;
    }
}
