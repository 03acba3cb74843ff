/*
 * Sends the app's own manager calls, and one raw HTTP post, to the in-process EarnServer and
 * checks what comes back. The device-auth test checks that the token from the auth reply is cached
 * and that a later balance call succeeds. It also counts Volley NetworkDispatcher threads before
 * and after, to show that both calls share one queue. Other tests cover a forced non-200 status,
 * which must run the callback's onFailed and show the server's message in a dialog, the version
 * headers, and the refusal of posts whose MAC or key does not match. Callback results are caught
 * in one-element arrays, because the anonymous callbacks can only write to final locals.
 */
package com.mz.earn.mgr;

import android.app.Dialog;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.crypt.Md5Util;
import com.dravotec.common.utils.crypt.UesUtils;
import com.mz.earn.AppTest;
import com.mz.earn.BaseActivity;
import com.mz.earn.Constants;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.server.EarnServer;
import com.mz.earn.util.AppUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The app's requests against the server stand-in, as MzBaseMgr and BaseMgr send and read them. */
public class ServerProtocolTest extends AppTest {

    /**
     * Built while JUnit creates the instance, so each test gets its own activity, made before
     * startServer runs.
     */
    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

    @Test
    public void deviceAuthGivesTokenThatLaterCallsCarry() throws Exception {
        // A baseline count of dispatcher threads; a new Volley queue starts 4 by default, so a
        // second queue would raise the count by more than 4.
        long dispatchers = dispatchers();
        JSONObject[] auth = new JSONObject[1];
        new LoginMgr(activity).authByHD(new DefaultCallback() {
            public void callback(JSONObject json) { auth[0] = json; }
        });
        waitUntil(() -> auth[0] != null);
        String token = auth[0].getJSONObject("result").getString("tokenId");
        // The token must now be the one the data cache holds, since the balance call after it
        // depends on that cached auth.
        assertEquals(token, MyApplication.getDataCache().getAuth());

        JSONObject[] balance = new JSONObject[1];
        new AccountMgr(activity).getBalance(new DefaultCallback() {
            public void callback(JSONObject json) { balance[0] = json; }
        });
        waitUntil(() -> balance[0] != null);
        assertTrue(balance[0].getJSONObject("result").has("balanceTotal"));
        assertTrue("one request queue serves both calls", dispatchers() - dispatchers <= 4);
    }

    private static long dispatchers() {
        // Counts live threads whose type is Volley's NetworkDispatcher, across the whole JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void statusOtherThan200FailsTheCallbackAndShowsTheMessage() throws Exception {
        // Only the next answer on the balance URL carries this status and message.
        EarnServer.forceNext(Constants.URL_ACCOUNT_BALANCE, 10000002, "Balance is resting");
        boolean[] failed = new boolean[1];
        new AccountMgr(activity).getBalance(new DefaultCallback() {
            // Getting a success callback here would throw on the main looper during waitUntil and
            // fail the test.
            public void callback(JSONObject json) { throw new AssertionError("no callback on failure"); }
            public boolean onFailed() { failed[0] = true; return true; }
        });
        waitUntil(() -> failed[0]);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Balance is resting", ((TextView) dialog.findViewById(R.id.mz_dialog_message)).getText().toString());
    }

    @Test
    public void headersCarryTheVersionNameAndTheVersionCode() {
        Map<String, String> headers = new AccountMgr(activity).generateHeader(activity);
        assertEquals(AppUtil.getVersionName(), headers.get("app_version"));
        assertEquals("" + AppUtil.getVersionCode(), headers.get("app_version_code"));
    }

    @Test
    public void macOrKeyMismatchIsRefused() throws Exception {
        String auth = "0123456789abcdef0123456789abcdef";
        // The same auth string gives the DESede key that both encrypted parts use.
        String key = UesUtils.formatKey(auth);
        String headers = UesUtils.encryptDESede("AUTH=" + auth, key);
        String params = UesUtils.encryptDESede("a=1", key);
        // The MAC is computed over headers, then params, then auth; replacing its first character
        // with '0' should make the server refuse the post.
        assertNotEquals(200, post(auth, headers, params, "0" + Md5Util.getMD5UpperCase(headers + params + auth).substring(1)));
        String foreign = UesUtils.encryptDESede("a=1", UesUtils.formatKey("other"));
        // Here the MAC matches its inputs, but the params are encrypted under another key, so only
        // the key mismatch is tested.
        assertNotEquals(200, post(auth, headers, foreign, Md5Util.getMD5UpperCase(headers + foreign + auth)));
    }

    private static int post(String auth, String headers, String params, String mac) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Constants.URL_ACCOUNT_BALANCE).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("AUTH", auth);
        c.setRequestProperty("MAC", mac);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            // The encrypted headers go in _PARAMS2 and the params in _PARAMS1, each URL-encoded
            // for the form body.
            out.write(("_PARAMS2=" + URLEncoder.encode(headers, "UTF-8") + "&_PARAMS1="
                    + URLEncoder.encode(params, "UTF-8")).getBytes("UTF-8"));
        }
        // "\\A" as the delimiter reads the whole body as one token; HttpURLConnection throws on an
        // HTTP error code, so a refusal must come back as a JSON body with its own status.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(in.next()).getInt("status");
        }
    }
}
