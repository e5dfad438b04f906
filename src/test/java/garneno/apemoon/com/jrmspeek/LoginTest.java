/*
 * Robolectric tests of the two login screens on paths that reach no server reply: the first-start
 * privacy dialog on LoginOneActivity, the empty-field checks on LoginActivity, the offline network
 * dialog after stored credentials, and clipboard paste into the four number fields. Every test
 * builds a fresh activity with Robolectric.setupActivity. It then reads the outcome from shadows:
 * the latest dialog, the latest toast, the next started intent or the field texts.
 */
package garneno.apemoon.com.jrmspeek;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void firstStartShowsPrivacyDialogAndDisagreeCloses() {
        LoginOneActivity activity = Robolectric.setupActivity(LoginOneActivity.class);
        // With no stored preferences, starting the activity shows a dialog, fetched as the latest
        // one; the cast needs it to be a platform AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the negative button posted, so the finishing state
        // is settled before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyNameOrNumberIsRefused() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // With every field empty, the first check to refuse is the name check, told apart by the
        // toast text.
        activity.findViewById(R.id.zhucen_yibang).performClick();
        assertEquals("请输入注册用户名!", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.editTextName)).setText("张三");
        activity.findViewById(R.id.zhucen_yibang).performClick();
        assertEquals("请输入注册卡号码!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOfflineStartAfterALoginStillSwitchesToTheOtherLoginScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // firststart false plus a stored name and four five-digit groups describe an earlier
        // login; commit writes synchronously, so the values are there before the activity reads
        // them.
        app.getSharedPreferences("phone", Context.MODE_PRIVATE).edit().putBoolean("firststart", false)
                .putString("editTextName", "张三").putString("editTextNum1", "12345").putString("editTextNum2", "12345")
                .putString("editTextNum3", "12345").putString("editTextNum4", "12345").commit();
        // A null active network makes the device look offline to the activity.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // The dialog is identified by its title, because no other property of it is checked.
        assertEquals("网络设置提示", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        // zhong_text2 still leads to LoginOneActivity while the offline dialog is shown.
        activity.findViewById(R.id.zhong_text2).performClick();
        assertEquals(LoginOneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pastedNumberFillsTheFourFields() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "12345678901234567890"));
        // MotionEvent.obtain needs a down time and an event time; the same uptime serves for both.
        long now = SystemClock.uptimeMillis();
        // A down touch on a number field takes the clipboard: the 20 digits are cut into four
        // 5-character pieces, 12345, 67890, 12345 and 67890, which go into fields 1 to 4 in order.
        activity.findViewById(R.id.editTextNum2).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        String[] expected = {"12345", "67890", "12345", "67890"};
        int[] ids = {R.id.editTextNum1, R.id.editTextNum2, R.id.editTextNum3, R.id.editTextNum4};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i], ((EditText) activity.findViewById(ids[i])).getText().toString());
        }

        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", ""));
        EditText name = (EditText) activity.findViewById(R.id.editTextName);
        name.setText("张三");
        // With an empty clipboard, a touch on the name field must leave the typed name as it was.
        name.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("张三", name.getText().toString());
    }
}
