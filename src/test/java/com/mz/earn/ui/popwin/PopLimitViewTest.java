/*
 * Checks the verification popup that PopLimitView shows when the server answers a request with a
 * forced code. The popup stays open on a wrong entry and on back, and closes only when the code it
 * displays is typed in. When pop is called twice, the popup shows the later code.
 */
package com.mz.earn.ui.popwin;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.mz.earn.AppTest;
import com.mz.earn.Constants;
import com.mz.earn.R;
import com.mz.earn.server.EarnServer;
import com.mz.earn.ui.MainActivity;
import com.mz.earn.ui.me.HelpActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PopLimitViewTest extends AppTest {

    @Test
    public void trafficLimitPopupClosesOnlyOnTheServersCode() throws Exception {
        MainActivity main = startAsReturningUser();
        // The next help-list request gets this code and message back, and that makes the
        // HelpActivity started below show the popup.
        EarnServer.forceNext(Constants.URL_MESSAGE_HELP_LIST, 90100010, "Too many requests");
        main.findViewById(R.id.earn_top_howtoearn).performClick();
        HelpActivity help = launch(waitForStarted(main));
        assertEquals(2, help.getIntent().getIntExtra("INTENT_COMMON_PARAMS", 0));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.limit_code_tv) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        EditText code = popup.findViewById(R.id.limit_code_et);
        // A wrong entry opens an error dialog on top while the popup keeps showing.
        code.setText("000000");
        popup.findViewById(R.id.limit_code_btn).performClick();
        assertEquals("Please enter the correct verification code", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mz_dialog_message)).getText().toString());
        assertTrue(popup.isShowing());
        popup.onBackPressed();
        assertTrue(popup.isShowing());
        // Copying the displayed code into the field is the entry that closes the popup.
        code.setText(((TextView) popup.findViewById(R.id.limit_code_tv)).getText());
        popup.findViewById(R.id.limit_code_btn).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void popupShowsTheCodeOfItsLatestPop() throws Exception {
        PopLimitView limit = new PopLimitView(startAsReturningUser());
        limit.pop("111111");
        limit.pop("222222");
        assertEquals("222222", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.limit_code_tv)).getText().toString());
    }
}
