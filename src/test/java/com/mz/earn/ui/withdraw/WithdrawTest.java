/*
 * Robolectric tests of the withdraw screens, run against EarnServer. home signs in a registered
 * member with a balance of 50, and openWithdraw opens WithdrawActivity from the home screen after
 * limits and saved accounts have arrived. fill enters a bank account and an amount and presses
 * withdraw, and message reads the latest dialog's text. The tests cover a withdrawal of 20 that
 * leaves 30.00 and shows in history and detail, amounts and IFSC codes refused on the screen, and
 * a missing account that leads to the settings screen and back.
 */
package com.mz.earn.ui.withdraw;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mz.earn.AppTest;
import com.mz.earn.Constants;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.server.EarnServer;
import com.mz.earn.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WithdrawTest extends AppTest {

    @Test
    public void validWithdrawLowersBalanceAndOpensFromHistory() throws Exception {
        WithdrawActivity w = openWithdraw(home());
        fill(w, "SBIN0001234", "20");
        waitUntil(() -> "Success".equals(message()));
        // 50 − 20 leaves 30.00, shown with two decimals.
        assertEquals("30.00", text(w, R.id.withdraw_top_balance));

        w.findViewById(R.id.withdraw_record).performClick();
        // The record button starts WithdrawRecordActivity, and launch builds it from the Intent
        // that WithdrawActivity sent.
        WithdrawRecordActivity history = launch(waitForStarted(w));
        RecyclerView list = history.findViewById(R.id.task_list);
        waitUntil(() -> list.getChildCount() > 0);
        // The first history row is the withdrawal just made, formatted with the rupee sign and two
        // decimals.
        assertEquals("₹20.00", ((TextView) list.getChildAt(0).findViewById(R.id.item_rv_withdraw_amount)).getText().toString());
        list.getChildAt(0).performClick();
        WithdrawDetailActivity detail = launch(waitForStarted(history));
        // The detail fields fill only after the server answers; the order number is known by its
        // leading "W".
        waitUntil(() -> text(detail, R.id.withdraw_detail_orderno).startsWith("W"));
        // The bank number is the one fill typed in, so the detail comes from this withdrawal.
        assertEquals("1234567890", text(detail, R.id.withdraw_detail_banknum));
    }

    @Test
    public void screenRefusesAmountOutsideLimitsAndBadIfscBeforeAnyRequest() throws Exception {
        WithdrawActivity w = openWithdraw(home());
        // each dialog is up as soon as the button is pressed: no answer of the server was waited for
        fill(w, "SBIN0001234", "5");
        // 5 is below the minimum of 10 that openWithdraw waited for.
        assertEquals("Minimum withdrawal amount 10", message());
        fill(w, "SBIN0001234", "60");
        // 60 is above the balance of 50 that home set up.
        assertEquals("The current balance is insufficient and cannot be withdrawn", message());
        // "SBIN12" has 6 characters, against the 11 of "SBIN0001234", which passes.
        fill(w, "SBIN12", "20");
        assertEquals("Please enter the correct IFSC code", message());
    }

    @Test
    public void noWithdrawAccountLeadsToSettingsAndAfterSavingTheWithdrawGoesThrough() throws Exception {
        MainActivity home = home();
        WithdrawActivity w = openWithdraw(home);
        // Only the next withdraw request gets this error, so the later withdrawal succeeds.
        EarnServer.forceNext(Constants.URL_WITHDRAW, 10400003, "Please set your withdraw account first");
        fill(w, "SBIN0001234", "20");
        // The server's message is not shown as it stands: the screen shows its own
        // withdraw_no_account string.
        waitUntil(() -> w.getString(R.string.withdraw_no_account).equals(message()));
        // The dialog's positive button opens WithdrawSettingActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.mz_dialog_positive).performClick();
        WithdrawSettingActivity setting = launch(waitForStarted(w));
        ((TextView) setting.findViewById(R.id.withdraw_setting_realname)).setText("Ann");
        ((TextView) setting.findViewById(R.id.withdraw_setting_banknum)).setText("9876543210");
        ((TextView) setting.findViewById(R.id.withdraw_setting_serialnum)).setText("4321");
        setting.findViewById(R.id.withdraw_setting_btn).performClick();
        waitUntil(() -> "You have successfully set up the withdrawal account".equals(message()));
        ShadowDialog.getLatestDialog().findViewById(R.id.mz_dialog_positive).performClick();
        // Closing the success dialog finishes the settings screen.
        assertTrue(setting.isFinishing());

        // back on the home screen, the withdraw screen now lists the saved account to withdraw to
        w.finish();
        WithdrawActivity again = openWithdraw(home);
        ListView cards = again.findViewById(R.id.task_list);
        // One saved account means openWithdraw's wait ended on the list, not on the add-bank form.
        assertEquals(1, cards.getCount());
        // The row is built from the adapter, not read from a laid-out child.
        View card = cards.getAdapter().getView(0, null, cards);
        assertEquals("9876543210", ((TextView) card.findViewById(R.id.bank_list_num)).getText().toString());
        // Selecting the card stands in for the bank fields, so only the amount is typed.
        cards.performItemClick(card, 0, 0);
        ((TextView) again.findViewById(R.id.withdraw_amount)).setText("20");
        again.findViewById(R.id.withdraw_btn).performClick();
        waitUntil(() -> "Success".equals(message()));
    }

    /** A registered member with a balance of 50 on the home screen. */
    private static MainActivity home() throws Exception {
        Intent main = signInRegistered("ann@example.com");
        EarnServer.credit(MyApplication.getDataCache().getAccountInfo().getMemberId(), "50");
        MainActivity home = launch(main);
        // Waits until the cached balance shows the credit of 50, so the tests start from a known
        // balance.
        waitUntil(() -> MyApplication.getDataCache().getAccountInfo().getBalance() == 50);
        return home;
    }

    /** The Earn tab's withdraw button, once the server's limits and the saved accounts have come (none: the form shows). */
    private static WithdrawActivity openWithdraw(MainActivity home) throws Exception {
        home.findViewById(R.id.main_top_withdraw_ll).performClick();
        WithdrawActivity w = launch(waitForStarted(home));
        // With no saved account the add-bank form shows; otherwise the account list has rows.
        // Either one means the accounts have arrived.
        waitUntil(() -> w.findViewById(R.id.withdraw_add_bank_ll).isShown() || ((ListView) w.findViewById(R.id.task_list)).getCount() > 0);
        // The tips end with the minimum of ₹10 only after the server's limits have arrived.
        waitUntil(() -> text(w, R.id.withdraw_step1_tips).endsWith("₹10)"));
        return w;
    }

    private static void fill(WithdrawActivity w, String ifsc, String amount) {
        ((TextView) w.findViewById(R.id.withdraw_add_bank_name)).setText("Ann");
        ((TextView) w.findViewById(R.id.withdraw_add_bank_num)).setText("1234567890");
        ((TextView) w.findViewById(R.id.withdraw_add_bank_ifsc)).setText(ifsc);
        ((TextView) w.findViewById(R.id.withdraw_amount)).setText(amount);
        w.findViewById(R.id.withdraw_btn).performClick();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives null when no dialog has been shown or the dialog has no message view.
        TextView t = d == null ? null : d.findViewById(R.id.mz_dialog_message);
        return t == null ? null : t.getText().toString();
    }
}
