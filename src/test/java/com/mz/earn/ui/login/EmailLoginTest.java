/*
 * Covers e-mail registration, sign-in and password change and reset on LoginActivityO's two tabs,
 * plus guest, Google and Facebook sign-in and LoginActivity's own behaviour. Every test runs after
 * FirstActivity's device sign-in, and openTabs reaches the tabs through EnvActivity's
 * old_login_btn. send fills one tab, submits it and returns the class name of the next started
 * activity, so signIn and register differ only in field and button ids. dialogText waits for a
 * showing message dialog, dismisses it and returns its text.
 */
package com.mz.earn.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.SignInStandInActivity;
import com.mz.earn.AppTest;
import com.mz.earn.Constants;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.server.EarnServer;
import com.mz.earn.ui.MainActivity;
import com.mz.earn.ui.me.EnvActivity;
import com.mz.earn.ui.start.FirstActivity;
import com.mz.earn.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** E-mail sign-in, register, forgot and change password, from the two-tab screen EnvActivity opens. */
public class EmailLoginTest extends AppTest {

    private static final String EMAIL = "ann@example.com";

    /** The app's start signs in by device, as every later screen expects. */
    @Before
    public void startApp() throws Exception {
        waitForStarted(Robolectric.buildActivity(FirstActivity.class).setup().get());
    }

    private static LoginActivityO openTabs() throws Exception {
        // Each call builds a new EnvActivity and launches a fresh LoginActivityO from it.
        EnvActivity env = Robolectric.buildActivity(EnvActivity.class).setup().get();
        env.findViewById(R.id.old_login_btn).performClick();
        return launch(waitForStarted(env));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks and returns the message the screen then shows. */
    private static String submit(Activity a, int button) throws Exception {
        // Used for submissions the screen or server answers with a message dialog rather than a
        // new activity.
        a.findViewById(button).performClick();
        return dialogText();
    }

    /** Fills a tab's e-mail and password, submits, and returns the screen started next. */
    private static String send(int userField, int pwdField, int button, String email, String pwd) throws Exception {
        LoginActivityO tabs = openTabs();
        type(tabs, userField, email);
        type(tabs, pwdField, pwd);
        tabs.findViewById(button).performClick();
        // Returning the class name lets callers tell a MainActivity start from a LoginActivity
        // start.
        return waitForStarted(tabs).getComponent().getClassName();
    }

    private static String signIn(String email, String pwd) throws Exception {
        return send(R.id.lgoin_username_value, R.id.lgoin_password_value, R.id.login_email_button, email, pwd);
    }

    private static void register(String email, String pwd) throws Exception {
        // A successful registration goes straight to MainActivity.
        assertEquals(MainActivity.class.getName(),
                send(R.id.login_reg_mobile, R.id.login_reg_password, R.id.login_reg_submit, email, pwd));
    }

    /** Text of the message dialog that shows next; the dialog is then closed. */
    private static String dialogText() throws Exception {
        // All three checks are needed: the latest dialog must exist, still be showing and contain
        // the message view, because another dialog may be the latest one.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.mz_dialog_message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dismissing it before reading makes the next dialogText call wait for a new dialog
        // instead of matching this one.
        dialog.dismiss();
        return ((TextView) dialog.findViewById(R.id.mz_dialog_message)).getText().toString();
    }

    @Test
    public void registerThenNewStartSignsInBySavedEmailAndPassword() throws Exception {
        register(EMAIL, "secret1");
        // Saved preferences outlive this reset, so FirstActivity has to restore the registered
        // e-mail account from them.
        RuntimeEnvironment.getApplication().onCreate(); // a new process: the in-memory cache starts empty
        waitForStarted(Robolectric.buildActivity(FirstActivity.class).setup().get());
        assertTrue(MyApplication.getDataCache().isReg());
        assertEquals(EMAIL, MyApplication.getDataCache().getAccountInfo().getLoginName());
    }

    @Test
    public void changePasswordThenOnlyTheNewOneSignsIn() throws Exception {
        register(EMAIL, "secret1");
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        type(modify, R.id.login_mdfpwd_old, "secret1");
        type(modify, R.id.login_mdfpwd_new, "secret22");
        type(modify, R.id.login_mdfpwd_new1, "secret22");
        modify.findViewById(R.id.login_mdfpwd_btn).performClick();
        // The change screen finishes once the password change is accepted.
        waitUntil(modify::isFinishing);
        // The server refuses the old password; LoginMgr then opens the sign-in screen.
        assertEquals(LoginActivity.class.getName(), signIn(EMAIL, "secret1"));
        assertEquals(MainActivity.class.getName(), signIn(EMAIL, "secret22"));
    }

    @Test
    public void forgotPasswordSendsTheMailOrShowsAttemptsLeftAndTheServersRefusal() throws Exception {
        register(EMAIL, "secret1");
        LoginActivityO tabs = openTabs();
        tabs.findViewById(R.id.login_forget_password).performClick();
        ForgetPwdActivity forget = launch(waitForStarted(tabs));
        type(forget, R.id.login_fgtpwd_mobile, EMAIL);
        // A registered address gets its result as a dialog message.
        assertEquals("A password reset e-mail has been sent to " + EMAIL, submit(forget, R.id.login_fgtpwd_submit));
        type(forget, R.id.login_fgtpwd_mobile, "nobody@example.com");
        forget.findViewById(R.id.login_fgtpwd_submit).performClick();
        TextView tips = forget.findViewById(R.id.login_fgtpwd_error_tips);
        waitUntil(tips::isShown);
        // An unknown address gets an inline tip with the attempts left instead of a dialog.
        assertEquals("This e-mail address is not registered. 4 attempts left.", tips.getText().toString());

        // forceNext makes the server answer the next reset request with the given code and
        // message. The message must appear in a dialog, and the screen's progress must be hidden
        // afterwards.
        EarnServer.forceNext(Constants.URL_LOGIN_FORGET_PWD, 10000002, "Too many attempts today");
        forget.findViewById(R.id.login_fgtpwd_submit).performClick();
        assertEquals("Too many attempts today", dialogText());
        assertFalse(forget.progress.isShowing());

        // A user signed in through a channel has no password: the link names the channel instead.
        PreferenceUtil.setStringValue("LOGIN_CHANNEL", "GP");
        // Here submit clicks the forgot link on the tabs screen itself, which answers from the
        // LOGIN_CHANNEL preference.
        assertTrue(submit(tabs, R.id.login_forget_password).startsWith("This account signs in with GP"));
    }

    @Test
    public void loginTabSignsInAsGuestAndThroughGoogleAndFacebook() throws Exception {
        LoginActivityO tabs = openTabs();
        tabs.findViewById(R.id.login_email_button).performClick(); // both fields blank: guest
        assertEquals(MainActivity.class.getName(), waitForStarted(tabs).getComponent().getClassName());
        // Guest sign-in leaves the account unregistered.
        assertFalse(MyApplication.getDataCache().isReg());

        tabs = openTabs();
        tabs.findViewById(R.id.login_facebook_button).performClick();
        assertEquals(MainActivity.class.getName(), waitForStarted(tabs).getComponent().getClassName());
        // The Facebook path needs no picker, and success stores FB as the channel.
        assertEquals("FB", PreferenceUtil.getStringValue("LOGIN_CHANNEL", null));

        tabs = openTabs();
        tabs.findViewById(R.id.login_google_button).performClick();
        Intent pick = waitForStarted(tabs);
        // The Google path starts a picker intent. Building that activity from the intent and
        // passing its result back to the tabs completes the sign-in.
        Activity picker = Robolectric.buildActivity(SignInStandInActivity.class, pick).setup().get();
        Shadows.shadowOf(tabs).receiveResult(pick, Shadows.shadowOf(picker).getResultCode(),
                Shadows.shadowOf(picker).getResultIntent());
        assertEquals(MainActivity.class.getName(), waitForStarted(tabs).getComponent().getClassName());
        assertEquals("GP", PreferenceUtil.getStringValue("LOGIN_CHANNEL", null));
    }

    @Test
    public void facebookCancelOnTheSignInScreenClosesItsProgress() throws Exception {
        // With no current token and the next login result set to cancel, tapping the Facebook row
        // must end with the progress hidden.
        AccessToken.setCurrentAccessToken(null);
        LoginButton.setStandInNextResult(LoginButton.STANDIN_CANCEL);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_facebook_ll).performClick();
        waitUntil(() -> !login.progress.isShowing());
    }

    @Test
    public void signInScreenStopsItsTickerWhenDestroyed() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        TextView tips = login.get().findViewById(R.id.login_tips2);
        // The text is read after destroy, and five seconds of looper time must leave it unchanged,
        // so no ticker update runs after destruction.
        login.destroy();
        String shown = tips.getText().toString();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(shown, tips.getText().toString());
    }

    @Test
    public void screensRefuseABadEmailAndAShortPasswordThemselves() throws Exception {
        // These messages come from string resources and are checked on the screens alone: a
        // malformed e-mail on either tab or the reset screen, and a four-character password at
        // registration.
        String badEmail = RuntimeEnvironment.getApplication().getString(R.string.error_info_email_format);
        LoginActivityO tabs = openTabs();
        type(tabs, R.id.lgoin_username_value, "ann@");
        type(tabs, R.id.lgoin_password_value, "secret1");
        assertEquals(badEmail, submit(tabs, R.id.login_email_button));
        type(tabs, R.id.login_reg_mobile, "ann.example.com");
        assertEquals(badEmail, submit(tabs, R.id.login_reg_submit));
        type(tabs, R.id.login_reg_mobile, EMAIL);
        type(tabs, R.id.login_reg_password, "1234");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_info_pwd_short),
                submit(tabs, R.id.login_reg_submit));
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.login_fgtpwd_mobile, "nobody");
        assertEquals(badEmail, submit(forget, R.id.login_fgtpwd_submit));
    }
}
