package com.mz.earn;

import android.app.Activity;
import android.content.Intent;

import com.mz.earn.server.EarnServer;
import com.mz.earn.ui.MainActivity;
import com.mz.earn.ui.start.FirstActivity;
import com.mz.earn.util.AppUtil;
import com.mz.earn.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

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
        EarnServer.start(EarnServer.defaultPort());
    }

    @After
    public void stopServer() {
        EarnServer.stop();
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, for up to 10 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        fail("condition not reached in 10 s");
    }

    /** Waits for the activity to start another one, and returns that Intent. */
    public static Intent waitForStarted(Activity activity) throws Exception {
        waitUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity that the Intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** A returning user (past the first run, so no guide) starts the app; returns the home screen. */
    public static MainActivity startAsReturningUser() throws Exception {
        PreferenceUtil.setIntValue("FIRST_OPEN_VERSION", AppUtil.getVersionCode());
        return launch(waitForStarted(Robolectric.buildActivity(FirstActivity.class).setup().get()));
    }
}
