/*
 * Calls NetWorkUtil directly against a BackendServer and records each NetWorkCallback call as a
 * string in calls, so one list shows both order and payload. post clears the list, sends a JSON
 * body with the common headers and waits for the two entries a finished call gives. The tests
 * cover data of several kinds, a refused request, an unreachable server and an activity that is
 * finishing.
 */
package com.telvotor.sportsbox;

import static com.telvotor.sportsbox.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telvotor.sportsbox.activity.HomeActivity;
import com.telvotor.sportsbox.interfaces.NetWorkCallback;
import com.telvotor.sportsbox.server.BackendServer;
import com.telvotor.sportsbox.utils.Constant;
import com.telvotor.sportsbox.utils.NetWorkUtil;
import com.telvotor.sportsbox.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The envelope: code "0" gives onSuccess with data as text, another code toasts msg and gives
 * onError, a failed call gives onError; preResult always comes first.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkUtilTest {

    private BackendServer server;
    /**
     * Filled by recorder and cleared before each call; JUnit builds a new test instance per test,
     * so the list starts empty in each one.
     */
    private final List<String> calls = new ArrayList<>();

    private final NetWorkCallback recorder = new NetWorkCallback() {
        @Override
        public void preResult() {
            calls.add("pre");
        }

        @Override
        public void onSuccess(String s) {
            calls.add("ok:" + s);
        }

        @Override
        public void onError() {
            calls.add("error");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The account the login calls use.
        server.addUser("13800000009", "pw");
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    private List<String> post(String url, String json, Activity activity) {
        calls.clear();
        NetWorkUtil.uploadJsonHasHeaders(url, NetWorkUtil.getCommonHttpHeader(), activity, json, recorder);
        // waitFor's result is not checked here; a missing callback shows up in the caller's
        // comparison instead.
        waitFor(() -> calls.size() == 2);
        // Copied so a later clear does not change what the caller holds.
        return new ArrayList<>(calls);
    }

    @Test
    public void dataComesAsTextOfItsKind() {
        List<String> login = post(Constant.NETWORK_LOGIN, "{\"userName\":\"13800000009\",\"password\":\"pw\"}", null);
        assertEquals("pre", login.get(0));
        // Login data comes back as a 36-character string of hex digits and hyphens, the shape of a
        // UUID, passed as plain text.
        assertTrue(login.get(1), login.get(1).matches("ok:[0-9a-f-]{36}"));

        // A success without data still calls onSuccess, with an empty string, hence "ok:".
        assertEquals("[pre, ok:]", post(Constant.NETWORK_VERIFYCODE, "{\"mobile\":\"13800000009\"}", null).toString());

        // substring(3) drops the "ok:" prefix; storing the rest as the token makes the next calls
        // run as this user.
        SPUtil.putString(MyApplication.sContext, Constant.SP_TOKEN, login.get(1).substring(3));
        post(Constant.NETWORK_EDIT_HEALTH_INFO, "{\"age\":30}", null);
        calls.clear();
        NetWorkUtil.getHasHead(Constant.NETWORK_GET_HEALTH_INFO, NetWorkUtil.getCommonHttpHeader(), null, recorder);
        assertTrue(waitFor(() -> calls.size() == 2));
        // Object data is handed over as its JSON text.
        assertEquals("[pre, ok:{\"age\":30}]", calls.toString());
    }

    @Test
    public void refusalToastsItsMessageAndFailureGivesError() {
        // A wrong password gives onError after preResult, and the server's msg is shown as a
        // toast.
        assertEquals("[pre, error]", post(Constant.NETWORK_LOGIN, "{\"userName\":\"13800000009\",\"password\":\"no\"}", null).toString());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // Nothing answers on port 1 of localhost, so the call fails to connect and ends in
        // onError.
        System.setProperty("sportsbox.server", "http://127.0.0.1:1");
        assertEquals("[pre, error]", post(Constant.NETWORK_LOGIN, "{}", null).toString());
    }

    @Test
    public void finishingActivityGetsNoCallback() throws Exception {
        Activity activity = Robolectric.setupActivity(HomeActivity.class);
        activity.finish();
        NetWorkUtil.uploadJsonHasHeaders(Constant.NETWORK_VERIFYCODE, NetWorkUtil.getCommonHttpHeader(), activity, "{\"mobile\":\"13800000008\"}", recorder);
        // Shows that the request reached the server even though the activity was finishing.
        assertTrue(waitFor(() -> server.issuedCode("13800000008") != null));
        // The pause and the idle give any posted callback a chance to run before the check.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // Not even preResult was recorded for a finishing activity.
        assertEquals("[]", calls.toString());
    }
}
