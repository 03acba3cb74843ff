/*
 * Drives ErrorActivity through its two texts and its retry button. An HTTP server that answers 500
 * to every path takes the port of EarnServer. Because of it, FirstActivity's start-up opens the
 * error screen with the network text. With no active network, retry shows a toast and starts
 * nothing. Once the network and EarnServer are back, retry goes on to GuideActivity. A Volley
 * TimeoutError given directly to BaseMgr then opens the screen with the timeout text.
 */
package com.mz.earn.ui;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.android.volley.TimeoutError;
import com.mz.earn.AppTest;
import com.mz.earn.R;
import com.mz.earn.mgr.BaseMgr;
import com.mz.earn.server.EarnServer;
import com.mz.earn.ui.start.FirstActivity;
import com.mz.earn.ui.start.GuideActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ErrorActivityTest extends AppTest {

    /**
     * Reads the message that ErrorActivity shows in error_text.
     */
    static String errorText(ErrorActivity error) {
        return ((TextView) error.findViewById(R.id.error_text)).getText().toString();
    }

    @Test
    public void serverErrorShowsTheNetworkTextAndRetrySignsInOnceOnline() throws Exception {
        // EarnServer must be stopped first, or the broken server could not bind the same loopback
        // port.
        EarnServer.stop();
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), EarnServer.defaultPort()), 0);
        broken.createContext("/", ex -> {
            // The length of 4 matches the four bytes of "down" written next.
            ex.sendResponseHeaders(500, 4);
            ex.getResponseBody().write("down".getBytes());
            ex.close();
        });
        broken.start();
        ErrorActivity error = launch(waitForStarted(Robolectric.buildActivity(FirstActivity.class).setup().get()));
        // The broken server is needed only until the error screen opens, so the port is free again
        // before EarnServer restarts.
        broken.stop(0);
        assertEquals("Network has some problems smooth\nPlease check network connection", errorText(error));

        ConnectivityManager cm = error.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app see no connection; the previous value is kept so it
        // can be restored.
        shadowOf(cm).setActiveNetworkInfo(null);
        error.findViewById(R.id.error_refush).performClick();
        assertEquals("Please check the network", ShadowToast.getTextOfLatestToast());
        // The offline retry must not start any activity.
        assertNull(shadowOf(error).peekNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(online);
        EarnServer.start(EarnServer.defaultPort());
        error.findViewById(R.id.error_refush).performClick();
        // With the network and the server both back, the same button now goes through to
        // GuideActivity.
        assertEquals(GuideActivity.class.getName(), waitForStarted(error).getComponent().getClassName());

        // A timeout (which a test cannot wait 15 s for) opens the screen with the timeout text.
        new BaseMgr(error) {{
            // Runs as the anonymous BaseMgr is constructed with error as its context, which is why
            // the started Intent is read from error.
            processVolleyError(new TimeoutError());
        }};
        assertEquals("The connection timed out\nPlease try again", errorText(launch(waitForStarted(error))));
    }
}
