/*
 * Checks that a registered member who signs in on a first run is asked for an inviter once, and is
 * not asked again when the app starts as a returning user. The number of asks is taken from the
 * dialogs shown during the test that contain an invite_code view.
 */
package com.mz.earn.ui.brand;

import android.app.Dialog;

import com.mz.earn.AppTest;
import com.mz.earn.R;
import com.mz.earn.mgr.LoginMgr;
import com.mz.earn.ui.login.LoginActivity;
import com.mz.earn.ui.start.FirstActivity;
import com.mz.earn.ui.start.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class BrandFragmentTest extends AppTest {

    /**
     * ShadowDialog keeps every dialog shown in this test, so the count only grows; a second ask
     * would make it 2.
     */
    static int inviterPopups() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d.findViewById(R.id.invite_code) != null ? 1 : 0;
        }
        return n;
    }

    @Test
    public void firstShowAsksARegisteredUserForAnInviterOnce() throws Exception {
        GuideActivity guide = launch(waitForStarted(Robolectric.buildActivity(FirstActivity.class).setup().get()));
        // Closing the guide leads to LoginActivity.
        guide.findViewById(R.id.guide_btn_close).performClick();
        LoginActivity login = launch(waitForStarted(guide));
        new LoginMgr(login).authByTP("gp:bob@example.com", "GP");
        // The home screen opened after sign-in is where the inviter dialog should appear.
        launch(waitForStarted(login));
        assertEquals(1, inviterPopups());
        startAsReturningUser();
        // Starting again past the first run must not show another inviter dialog.
        assertEquals(1, inviterPopups());
    }
}
