package com.mz.earn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.SignInStandInActivity;
import com.mz.earn.mgr.LoginMgr;
import com.mz.earn.mgr.MzBaseMgr;
import com.mz.earn.server.EarnServer;
import com.mz.earn.ui.MainActivity;
import com.mz.earn.ui.login.LoginActivity;
import com.mz.earn.ui.start.FirstActivity;
import com.mz.earn.util.AppUtil;
import com.mz.earn.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

/**
 * Base of the app's tests: the server stand-in runs in-process on the port config.properties
 * names, and Volley's answers are waited for on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() throws Exception {
        // Each test gets a fresh server on the same port; stopServer frees it for the next.
        EarnServer.start(EarnServer.defaultPort());
    }

    /** Requests still open when a test ends are cancelled, so that none answers into the next test. */
    @After
    public void stopServer() {
        // The filter matches every request, so the whole shared queue is cancelled.
        MzBaseMgr.getRequestQueue(RuntimeEnvironment.getApplication()).cancelAll(request -> true);
        EarnServer.stop();
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, for up to 10 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idled before the first check, so answers already posted count at once.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            // The sleep lets Volley's network threads deliver; the 100 ms idle then runs tasks
            // that were posted with a delay.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // The 10 s is wall-clock time, not looper time.
        fail("condition not reached in 10 s");
    }

    /** Waits for the activity to start another one, and returns that Intent. */
    public static Intent waitForStarted(Activity activity) throws Exception {
        // Only peeked here, so the Intent stays queued for getNextStartedActivity to take and
        // return.
        waitUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity that the Intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        // Only explicit Intents work: getComponent() is null for one that names no class.
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * Signs in as a registered member the way LoginActivity does after a Google sign-in
     * (LoginMgr.authByTP with the stand-in's "gp:" code); returns the Intent of the home screen it opens.
     */
    public static Intent signInRegistered(String email) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new LoginMgr(login).authByTP("gp:" + email, "GP");
        return waitForStarted(login);
    }

    /** Signs in on LoginActivity with Google as this e-mail (stand-in picker) and opens the MainActivity it starts. */
    public static MainActivity signInWithGoogle(String email) throws Exception {
        GoogleSignIn.setStandInAccount(email);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_google_ll).performClick();
        Intent pick = Shadows.shadowOf(login).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(SignInStandInActivity.class, pick).setup().get();
        // The picker's result is fed back to LoginActivity the way the system would deliver it.
        Shadows.shadowOf(login).receiveResult(pick, Shadows.shadowOf(picker).getResultCode(),
                Shadows.shadowOf(picker).getResultIntent());
        return launch(waitForStarted(login));
    }

    /** The shown fragment of this class among the manager's fragments. */
    public static <T extends Fragment> T fragment(FragmentManager fm, Class<T> c) {
        // The first fragment of the class wins; none throws instead of returning null.
        for (Fragment f : fm.getFragments()) {
            if (c.isInstance(f)) {
                return c.cast(f);
            }
        }
        throw new AssertionError(c.getSimpleName() + " is not shown");
    }

    /** A returning user (past the first run, so no guide) starts the app; returns the home screen. */
    public static MainActivity startAsReturningUser() throws Exception {
        // Storing the current version code marks the first run as done.
        PreferenceUtil.setIntValue("FIRST_OPEN_VERSION", AppUtil.getVersionCode());
        return launch(waitForStarted(Robolectric.buildActivity(FirstActivity.class).setup().get()));
    }

    /**
     * The non-empty texts of the shown TextViews under the view, in layout order. onScreen keeps
     * only those inside the window (not a ViewPager's other pages, for one).
     */
    public static List<String> texts(View view, boolean onScreen) {
        List<String> out = new ArrayList<>();
        // && binds before ||, so a hidden view, or with onScreen one outside the window, drops its
        // whole subtree.
        if (!view.isShown() || onScreen && !view.getGlobalVisibleRect(new Rect())) {
            return out;
        }
        // Buttons and EditTexts are TextViews too, so their texts are included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i), onScreen));
            }
        }
        return out;
    }
}
