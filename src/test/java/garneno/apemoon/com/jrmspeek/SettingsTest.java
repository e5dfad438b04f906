/*
 * Drives SetActivity's entries under Robolectric. Every test first builds MainActivity and then
 * SetActivity. It then calls one handler, either directly or through click, and checks the result:
 * the screen that handler starts (taken with StudyBooksTest.started), a toast, a dialog, shared
 * preferences or the DAO. Entries that answer later (feedback, update check, plans, pictures) are
 * awaited with waitFor, and the update test also binds DownloadService and sends DownloadManager's
 * completion broadcast. Two pieces of static state are shared between tests: ZUtils.lastClickTime
 * is reset before each test, and APPVERSION is put back to 1 after each.
 */
package garneno.apemoon.com.jrmspeek;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;

import garneno.apemoon.com.jrmspeek.dao.TranslationRecordDao;
import garneno.apemoon.com.jrmspeek.external.word.HttpGet;
import garneno.apemoon.com.jrmspeek.util.Constants;

import static garneno.apemoon.com.jrmspeek.ServerLoginTest.setServer;
import static garneno.apemoon.com.jrmspeek.ServerLoginTest.waitFor;
import static garneno.apemoon.com.jrmspeek.StudyBooksTest.click;
import static garneno.apemoon.com.jrmspeek.StudyBooksTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SetActivity's entries, opened as MainActivity's menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void forgetLastClick() {
        // Long.MIN_VALUE / 2 lies far before any clock reading. Unlike Long.MIN_VALUE, it can be
        // subtracted from a non-negative time without overflowing long.
        ReflectionHelpers.setStaticField(ZUtils.class, "lastClickTime", Long.MIN_VALUE / 2);
    }

    @After
    public void resetServer() {
        // The update test raises APPVERSION to 2. Restoring 1 here lets later tests see the
        // version the update check treats as current.
        setServer("APPVERSION", "1");
    }

    private static SetActivity settings() {
        // MainActivity is set up first, with an empty "context" extra, as when its menu opens
        // SetActivity. Tests rely on what these two setups leave behind, such as the single
        // translation record that clearingHistoryEmptiesTheRecords counts.
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("context", "")).setup();
        return Robolectric.setupActivity(SetActivity.class);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void pronunciationChoiceIsStoredAndShown() {
        SetActivity set = settings();
        // 慢音 is the label shown before any choice is stored.
        assertEquals("慢音", text(set, R.id.languagespeekaa));
        set.onClickSudu(null);
        // peekNextStartedActivity leaves this intent in place for started, which consumes it. The
        // same intent is kept so receiveResult below can pair the result with it.
        Intent open = shadowOf(set).peekNextStartedActivity();
        LanguageSpeekActivity choice = started(set, LanguageSpeekActivity.class);
        choice.onClick2(null);
        // The result is delivered by hand because the chooser was built separately. SetActivity
        // then relabels the entry and stores item 2.
        shadowOf(set).receiveResult(open, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        assertEquals("快音优先", text(set, R.id.languagespeekaa));
        // The default of 1 means a missing key fails the assertion, so 2 must really have been
        // written.
        assertEquals(2, set.getSharedPreferences("languagedata", Context.MODE_PRIVATE).getInt("item", 1));
    }

    @Test
    public void clearingHistoryEmptiesTheRecords() {
        SetActivity set = settings();
        assertEquals(1, new TranslationRecordDao(set).findAll("").size());
        // The count is read right after the call with no dialog answered, so onClicklishi must
        // clear the records without asking first.
        set.onClicklishi(null);
        assertEquals(0, new TranslationRecordDao(set).findAll("").size());
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        SetActivity set = settings();
        set.onClickxingxifang(null);
        XinxifangActivity form = started(set, XinxifangActivity.class);
        ((EditText) form.findViewById(R.id.xinxi_content)).setText("发音按钮没有反应");
        ((EditText) form.findViewById(R.id.xinxi_phone)).setText("13800000000");
        click(form.findViewById(R.id.xinxi_submit));
        // The success toast is awaited because the submit's answer arrives after the click. The
        // form must have finished by then.
        waitFor(() -> "提交成功，感谢您的反馈！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
        // Reading the feedback endpoint back shows what was sent. The content and the phone must
        // appear under FANGKUNR and PHONE, side by side and in that order.
        String kept = HttpGet.get("https://www.service-host.example/stub/feedback", new HashMap<String, String>());
        assertTrue(kept, kept.contains("\"FANGKUNR\":\"发音按钮没有反应\",\"PHONE\":\"13800000000\""));
    }

    /**
     * Binds DownloadService so that any bindService for it gets this instance's binder. It then
     * opens the update screen and returns it once its text has left 正在检查更新…. The clock is advanced
     * by a second because onClickUpApp is called directly, not through click, which advances it
     * itself.
     */
    private static DownloadActivity checkForUpdate() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.setupService(DownloadService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.onBind(null));
        SetActivity set = settings();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        set.onClickUpApp(null);
        final DownloadActivity update = started(set, DownloadActivity.class);
        waitFor(() -> !text(update, R.id.download_text).equals("正在检查更新…"));
        return update;
    }

    @Test
    public void aNewerServerVersionIsDownloadedAndTheSameVersionIsCurrent() throws Exception {
        // With the server still at version 1, the check reports the app as current.
        assertEquals("已是最新版本！", text(checkForUpdate(), R.id.download_text));

        setServer("APPVERSION", "2");
        DownloadActivity update = checkForUpdate();
        assertEquals("发现新版本：2，正在下载…", text(update, R.id.download_text));
        DownloadManager downloads = (DownloadManager) update.getSystemService(Context.DOWNLOAD_SERVICE);
        // Version 2 on the server must queue exactly one DownloadManager request.
        assertEquals(1, shadowOf(downloads).getRequestCount());

        // The download lands, readable by its owner alone; the finished APK goes to the installer, readable by it but writable by no one else.
        java.nio.file.Path apk = new java.io.File(update.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "JRMEnglish.apk").toPath();
        // A one-byte file at the download path, set to owner-only, lets the final check see the
        // permissions change.
        java.nio.file.Files.write(apk, new byte[]{1});
        java.nio.file.Files.setPosixFilePermissions(apk, java.nio.file.attribute.PosixFilePermissions.fromString("rw-------"));
        long id = 0;
        // The request id is not given to the test, so ids are scanned upward from 0. The loop ends
        // only because the assertion above proved that a request exists.
        while (shadowOf(downloads).getRequest(id) == null) {
            id++;
        }
        update.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling the main looper runs the completion receiver before the installer intent and the
        // permissions are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("application/vnd.android.package-archive", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
        assertEquals("rw-r--r--", java.nio.file.attribute.PosixFilePermissions.toString(java.nio.file.Files.getPosixFilePermissions(apk)));
    }

    @Test
    public void plansComeFromTheServerAndPayingEndsUnpaid() throws Exception {
        SetActivity set = settings();
        set.onClickzhifu(null);
        // The plan list arrives later, so the dialog is awaited. Three plans come back, and
        // position 1 is the 90-day one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog plans = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = plans.getListView();
        assertEquals(3, items.getAdapter().getCount());
        assertEquals("季度会员（90天）", items.getAdapter().getItem(1).toString());
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        // Clicking position 1 records P90 in Constants.ZHIFU.
        assertEquals("P90", Constants.ZHIFU.getWEIXINSETING_ID());
        click(plans.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming then asks for an order, which in this run ends with the 生成订单失败！ toast.
        waitFor(() -> "生成订单失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void picturesPageListsTheServersPicturesOfItsType() throws Exception {
        SetActivity set = settings();
        set.onClickzhizhuying(null);
        OpenImagePicActivity pictures = started(set, OpenImagePicActivity.class);
        final ListView list = (ListView) pictures.findViewById(R.id.open_image_list);
        // The list fills in later, so the test waits for exactly two pictures. Row 0's title is
        // read through a freshly built row view.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("常用音标表", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void exitAsksThenMarksTheNextStartAsFirst() {
        SetActivity set = settings();
        // firststart is set to false first, so a true read afterwards can only come from
        // confirming the exit.
        set.getSharedPreferences("phone", 0).edit().putBoolean("firststart", false).commit();
        set.onClickExit(null);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(set.getSharedPreferences("phone", 0).getBoolean("firststart", false));
        assertTrue(set.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndPrivacyLinkAndWechatBindingNeedsTheApp() {
        SetActivity set = settings();
        set.onClickAbout(null);
        JmAboutActivity about = started(set, JmAboutActivity.class);
        assertEquals("版本：1", text(about, R.id.txswe));
        about.aboutClick(null);
        // aboutClick opens the privacy page, with its URL as the intent data.
        assertEquals("https://www.privacy.example/xy/xy.html", shadowOf(about).getNextStartedActivity().getDataString());
        set.onClickGong(null);
        // No WeChat app is installed under Robolectric, so onClickGong only shows this toast.
        assertEquals("用户未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
