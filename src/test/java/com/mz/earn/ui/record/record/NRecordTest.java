/*
 * Checks NRecordActivity after two ad completions are reported for a registered member. The
 * helpers report completions the way ad rows build them, find the first fragment of a given class
 * once it has a view, and read a row as its date plus task count. The test walks the total tab
 * from a month row into its days. It then rebinds that month row to another month to check which
 * month its nested day list shows. Finally it opens the task tab's day into its entries.
 */
package com.mz.earn.ui.record.record;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mz.earn.AppTest;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.mgr.AccountMgr;
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.ui.MainActivity;
import com.mz.earn.ui.earn.plat.AdBaseFragment;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdOperationEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;
import com.mz.earn.vo.NRecordVO;

import org.json.JSONObject;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NRecordTest extends AppTest {

    @Test
    public void recordsShowCompletedOperationsMonthOpensIntoDaysAndDayIntoEntries() throws Exception {
        MainActivity home = launch(signInRegistered("bob@example.com"));
        complete(home, AdPlatEnum.TAPJOY, AdFormatEnum.OFFERWALL);
        complete(home, AdPlatEnum.FYBER, AdFormatEnum.REWARDED_VIDEO_CALLBACK);
        // both are booked once the balance holds their rewards (0.20 + 0.05)
        waitUntil(() -> {
            // getBalance is requested on every poll so the cached balance can catch up with the
            // booked rewards.
            new AccountMgr(home).getBalance();
            return MyApplication.getDataCache().getAccountInfo().getBalance() == 0.25;
        });
        home.findViewById(R.id.main_top_records).performClick();
        NRecordActivity records = launch(waitForStarted(home));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        RecyclerView total = list(records, FragNRecordTotal.class);
        waitUntil(() -> total.getChildCount() == 2);
        assertEquals("Total 2", row(total, 0));
        // The month row reads as the yyyy-MM part of today, a space, then the count of both
        // records.
        assertEquals(today.substring(0, 7) + " 2", row(total, 1));
        // Tapping the month row opens a FragItemDaily, whose single day row holds both records.
        total.getChildAt(1).findViewById(R.id.item_nrecord_list_ll).performClick();
        RecyclerView days = list(records, FragItemDaily.class);
        waitUntil(() -> days.getChildCount() == 1);
        assertEquals(today + " 2", row(days, 0));
        // the month row's holder bound to another open month hosts that month's days, not the first month's
        FragNRecordTotal totalTab = fragment(records.getSupportFragmentManager(), FragNRecordTotal.class);
        // Replaces position 1 with a different, open month and rebinds the same holder. The row's
        // second child, a frame, must then host a FragItemDaily whose openTime is that new month,
        // not the first one.
        totalTab.listData.set(1, NRecordVO.createByJSON(new JSONObject().put("DATE", "2020-01"), "MONTH", null, true));
        ViewGroup frame = (ViewGroup) ((ViewGroup) total.getChildAt(1)).getChildAt(1);
        ((RecyclerView.Adapter) totalTab.myAdapter).onBindViewHolder(total.getChildViewHolder(total.getChildAt(1)), 1);
        waitUntil(() -> frame.getChildCount() == 1
                && "2020-01".equals(((FragItemDaily) FragmentManager.findFragment(frame.getChildAt(0))).openTime));

        RecyclerView task = list(records, FragNRecordHot.class);
        waitUntil(() -> task.getChildCount() == 1);
        // The task tab counts only one of the two records for today.
        assertEquals(today + " 1", row(task, 0));
        task.getChildAt(0).findViewById(R.id.item_nrecord_list_ll).performClick();
        RecyclerView entries = list(records, FragItemDetail.class);
        // One entry is expected. It reads like 14:05 TJ1405, because the regex's backreferences
        // make the title's digits repeat the time.
        waitUntil(() -> entries.getChildCount() == 1);
        // an entry: its time, and the platform's short title with that time
        assertTrue(row(entries, 0), row(entries, 0).matches("(\\d\\d):(\\d\\d) TJ\\1\\2"));
        // a settled entry carries the settled mark, R.drawable.ic_settled (0x7f080178)
        Spanned settled = (Spanned) ((TextView) entries.getChildAt(0).findViewById(R.id.item_nrecord_list_settled)).getText();
        ImageSpan mark = settled.getSpans(0, settled.length(), ImageSpan.class)[0];
        assertEquals(R.drawable.ic_settled, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }

    /** Reports a completed ad the way the ad rows do: AdMgr.operation with AdBaseFragment.createParams. */
    private static void complete(MainActivity host, AdPlatEnum plat, AdFormatEnum format) {
        // This anonymous AdBaseFragment, with empty init and showOffer, only sets adPlat and
        // adFormat in its initializer and supplies createParams. It is never attached to an
        // activity.
        AdBaseFragment row = new AdBaseFragment() {
            {
                adPlat = plat;
                adFormat = format;
            }

            @Override
            protected void init() {
            }

            @Override
            protected void showOffer() {
            }
        };
        // The id passed is the enum's string followed by -1.
        new AdMgr(host).operation(row.createParams(AdOperationEnum.COMPLETE.getCode(), plat + "-1", null));
    }

    /** The list of the first fragment of that class (tabs are built at once, expanded rows on a tap). */
    private static RecyclerView list(NRecordActivity a, Class<? extends Fragment> c) throws Exception {
        Fragment[] found = new Fragment[1];
        waitUntil(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // The found[0] == null test keeps the first match on later polls. Fragments that
                // have no view yet are skipped until the wait sees one that does.
                if (c.isInstance(f) && f.getView() != null && found[0] == null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0].getView().findViewById(R.id.task_list);
    }

    /** A row's date and task count. */
    private static String row(RecyclerView list, int i) {
        View v = list.getChildAt(i);
        return ((TextView) v.findViewById(R.id.item_nrecord_list_date)).getText() + " "
                + ((TextView) v.findViewById(R.id.item_nrecord_list_task)).getText();
    }
}
