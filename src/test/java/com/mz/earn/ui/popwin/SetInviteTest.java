/*
 * Registers one member through a Google-channel sign-in and reads her invite code. It then signs a
 * second member in and uses the invite popup shown to him to submit an unknown code and then hers,
 * checking the server's reply each time.
 */
package com.mz.earn.ui.popwin;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.mz.earn.AppTest;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.mgr.LoginMgr;
import com.mz.earn.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SetInviteTest extends AppTest {

    private static void submit(Dialog pop, String code, String answer) throws Exception {
        ((EditText) pop.findViewById(R.id.invite_code)).setText(code);
        pop.findViewById(R.id.invite_btn).performClick();
        // The wait matches the exact reply text, so the second call cannot pass on the dialog left
        // by the first.
        waitUntil(() -> {
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.mz_dialog_message);
            return message != null && message.getText().toString().equals(answer);
        });
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void firstShowOffersInviterCodeAndShowsTheServersAnswer() throws Exception {
        new LoginMgr(Robolectric.buildActivity(LoginActivity.class).setup().get()).authByTP("gp:ann@example.com", "GP");
        waitUntil(() -> "ann@example.com".equals(MyApplication.getDataCache().getAccountInfo().getLoginName()));
        String annCode = MyApplication.getDataCache().getAccountInfo().getInviteCode();
        signInWithGoogle("bob@example.com");
        Dialog pop = null;
        // Of the dialogs shown, the last one that has an invite_cancel view is taken as the invite
        // popup.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.invite_cancel) != null) {
                pop = d;
            }
        }
        submit(pop, "NOSUCH", "No member has this invite code or e-mail");
        submit(pop, annCode, "Completed successfully");
    }
}
