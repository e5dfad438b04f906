/*
 * Tests the login flows that reach the server: manual login after registration, automatic login
 * from stored credentials, WeChat authorization for an unbound account, and the forced update
 * path. setServer switches server behaviour through a key and value request to the server's
 * settings endpoint. resetServer puts the update flags back after every test, so a changed setting
 * cannot leak into the next test. waitFor and assertNoMainActivity are package-level helpers that
 * other test classes also use.
 */
package garneno.apemoon.com.jrmspeek;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import garneno.apemoon.com.jrmspeek.external.word.HttpGet;
import garneno.apemoon.com.jrmspeek.wxapi.WXEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login jobs against the running server stand-in (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class ServerLoginTest {

    static void setServer(String key, String value) {
        Map<String, String> p = new HashMap<>();
        p.put(key, value);
        // A non-null reply shows the server took the setting.
        assertNotNull(HttpGet.get("https://www.service-host.example/stub/set", p));
    }

    /** Runs the main looper until the condition holds (background work answers there). */
    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of 50 ms, about ten seconds; each round first runs queued main-looper
        // work, so replies posted from background threads get handled.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The final check turns a timeout into an assertion failure instead of letting the test go
        // on.
        assertTrue(condition.call());
    }

    static void assertNoMainActivity(android.app.Activity activity) {
        // Every queued intent is drained; intents with no component pass, as they cannot name
        // MainActivity.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertTrue(i.getComponent() == null || !i.getComponent().getClassName().equals(MainActivity.class.getName()));
        }
    }

    @After
    public void resetServer() {
        // ISUPDATE true and APPVERSION 1 are the values the other tests rely on.
        setServer("ISUPDATE", "true");
        setServer("APPVERSION", "1");
    }

    private static LoginActivity typeLogin() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.editTextName)).setText("张三");
        // Four five-digit groups make up the 20-digit card number.
        int[] ids = {R.id.editTextNum1, R.id.editTextNum2, R.id.editTextNum3, R.id.editTextNum4};
        for (int id : ids) {
            ((EditText) activity.findViewById(id)).setText("12345");
        }
        // The server answers asynchronously, so callers wait for its toast.
        activity.findViewById(R.id.zhucen_yibang).performClick();
        return activity;
    }

    @Test
    public void registrationLoginIsRefusedByTheServer() throws Exception {
        final LoginActivity activity = typeLogin();
        // String.valueOf keeps the check from failing on a null before any toast has been shown.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("张三"));
        // The refusal is recognised by a marker word in the toast naming the user.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("无效"));
        assertNoMainActivity(activity);
        // A refused login keeps the screen open for another try.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void automaticLoginOnALaterStartIsRefused() throws Exception {
        // Stored credentials with firststart false make LoginOneActivity try to log in as soon as
        // it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("phone", Context.MODE_PRIVATE).edit()
                .putBoolean("firststart", false).putString("editTextName", "李四")
                .putString("editTextNum1", "31415").putString("editTextNum2", "92653")
                .putString("editTextNum3", "58979").putString("editTextNum4", "32384").commit();
        LoginOneActivity activity = Robolectric.setupActivity(LoginOneActivity.class);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("李四"));
        // The toast echoes the name and the four groups joined into one number: 31415, 92653,
        // 58979 and 32384 give 31415926535897932384.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("李四，31415926535897932384"));
        assertNoMainActivity(activity);
    }

    @Test
    public void unboundWeChatAccountIsToldAndSentBackToLogin() throws Exception {
        WXEntryActivity activity = Robolectric.setupActivity(WXEntryActivity.class);
        // The activity has already finished by the end of setup, but onResp can still be called on
        // the instance.
        assertTrue(activity.isFinishing());
        SendAuth.Resp resp = new SendAuth.Resp();
        // A successful authorization with a code, for which the server finds no bound user.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code";
        activity.onResp(resp);
        waitFor(() -> "该微信未绑定注册用户！".equals(ShadowToast.getTextOfLatestToast()));
        // The unbound account is sent back to LoginOneActivity.
        assertEquals(LoginOneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateOpensTheDownloader() throws Exception {
        // ISUPDATE false together with APPVERSION 99 makes the login answer with a required
        // update.
        setServer("ISUPDATE", "false");
        setServer("APPVERSION", "99");
        final LoginActivity activity = typeLogin();
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HttpDownloadActivity.class.getName(), next.getComponent().getClassName());
        // The downloader receives the package location in the APPURL extra.
        assertEquals("https://www.service-host.example/static/app/JRMEnglish.apk", next.getStringExtra("APPURL"));
    }
}
