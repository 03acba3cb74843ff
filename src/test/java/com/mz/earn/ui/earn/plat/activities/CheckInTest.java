/*
 * Checks the daily check-in. The check-in row on the Earn tab's daily page opens CheckInActivity,
 * which credits 5,000 tokens once. After that the row shows a countdown to the next day instead of
 * opening the screen again. The test moves the default time zone off the server's date and
 * restores it afterwards from the value saved when the test object was built.
 */
package com.mz.earn.ui.earn.plat.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dravotec.common.utils.DateUtil;
import com.mz.earn.AppTest;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.ui.MainActivity;
import com.mz.earn.ui.task.FragTaskDaily;
import com.mz.earn.ui.task.TaskFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CheckInTest extends AppTest {

    /**
     * Captured when JUnit creates the test instance, before the test changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void checkInGivesCoinsOnceAndCountsDownToTomorrow() throws Exception {
        // The phone's date differs from the server's (the stand-in keeps the zone it started in):
        // UTC+14 and UTC-12 never share a date, so one of them is not on the server's.
        String serverDay = DateUtil.long2yyyyMMdd(System.currentTimeMillis());
        // Etc/GMT-14 is UTC+14, because the POSIX sign is reversed. If even that zone matches the
        // server day, UTC-12 cannot.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"));
        if (DateUtil.long2yyyyMMdd(System.currentTimeMillis()).equals(serverDay)) {
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
        }
        MainActivity main = signInWithGoogle("ann@example.com");
        TaskFragment task = fragment(main.getSupportFragmentManager(), TaskFragment.class);
        View row = fragment(task.getChildFragmentManager(), FragTaskDaily.class).getView();
        row.findViewById(R.id.daily_hd_checkin).findViewById(R.id.ad_row_btn).performClick();
        // The row button starts CheckInActivity from MainActivity, and launch runs it.
        CheckInActivity checkIn = launch(waitForStarted(main));
        TextView amount = checkIn.findViewById(R.id.checkin_dialog_amount);
        waitUntil(() -> amount.getText().toString().equals("5,000"));
        checkIn.findViewById(R.id.checkin_dialog_btn).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.mz_dialog_message) != null);
        Dialog earned = ShadowDialog.getLatestDialog();
        assertEquals("You have earned 5,000 tokens",
                ((TextView) earned.findViewById(R.id.mz_dialog_message)).getText().toString());
        assertFalse(checkIn.isFinishing());
        earned.findViewById(R.id.mz_dialog_positive).performClick();
        // The 5,000 tokens show up as a balance of 0.5. The screen must still be open while the
        // dialog shows and must finish only after the dialog is confirmed.
        waitUntil(() -> MyApplication.getDataCache().getAccountInfo().getBalance() == 0.5);
        assertTrue(checkIn.isFinishing());

        // Done for today: the row now shows the time left instead of offering the check-in again.
        row.findViewById(R.id.daily_hd_checkin).findViewById(R.id.ad_row_btn).performClick();
        ShadowLooper.idleMainLooper();
        // The second tap must start no activity.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        String tips = ((TextView) row.findViewById(R.id.daily_hd_checkin).findViewById(R.id.ad_row_tips)).getText().toString();
        long shown = 0;
        // Folds the colon-separated fields in base 60 into seconds, for example 05:30:12 gives
        // (5*60+30)*60+12 = 19812.
        for (String part : tips.substring("Next check-in time ".length()).split(":")) {
            shown = shown * 60 + Long.parseLong(part);
        }
        long left = (DateUtil.getTimeMillis2Tomrrow() - System.currentTimeMillis()) / 1000;
        // A 60-second tolerance covers time passing between the two readings and how the row
        // formats its value.
        assertEquals(left, shown, 60);
    }
}
