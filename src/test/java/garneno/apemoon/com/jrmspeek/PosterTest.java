/*
 * End-to-end tests of the bilingual poster screens against a running server: the theme list,
 * likes, filtering replies by author, publishing a theme with its picture, sharing, the grid of
 * all themes, writing a reply from templates and translation, and picking a background. The
 * helpers reach each screen as a user would. themes() calls the fourth study entry of
 * StudyActivity, and openTheme() finds a title in the list adapter and clicks its row. Server
 * state is read back directly through HttpGet and PosterContentList to check what the screens
 * sent. Clicks and started screens go through the helpers of StudyBooksTest, and waitFor from
 * ServerLoginTest pumps the main looper while background requests answer.
 */
package garneno.apemoon.com.jrmspeek;

import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garneno.apemoon.com.jrmspeek.external.poster.PosterContentList;
import garneno.apemoon.com.jrmspeek.external.word.HttpGet;
import garneno.apemoon.com.jrmspeek.model.PosterContentModel;
import garneno.apemoon.com.jrmspeek.translate.activity.AllPosterListActivity;
import garneno.apemoon.com.jrmspeek.translate.activity.BilingualPosterListActivity;
import garneno.apemoon.com.jrmspeek.translate.activity.PosterDetailActivity;
import garneno.apemoon.com.jrmspeek.translate.activity.WritePosterActivity;
import garneno.apemoon.com.jrmspeek.translate.adapter.BilingualPosterListAdapter;
import garneno.apemoon.com.jrmspeek.translate.adapter.PosterListAdapter;
import garneno.apemoon.com.jrmspeek.util.Constants;

import static garneno.apemoon.com.jrmspeek.ServerLoginTest.waitFor;
import static garneno.apemoon.com.jrmspeek.StudyBooksTest.click;
import static garneno.apemoon.com.jrmspeek.StudyBooksTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bilingual posters against the server stand-in, opened from StudyActivity as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class PosterTest {

    @Before
    public void signedInAs() {
        // ZUtils.lastClickTime is reset before every test so a time stored by an earlier test
        // cannot affect the first click; half of Long.MIN_VALUE keeps a difference such as now
        // minus it inside the long range, which Long.MIN_VALUE itself would not.
        ReflectionHelpers.setStaticField(ZUtils.class, "lastClickTime", Long.MIN_VALUE / 2);
        // R001 is the creator code later expected on the reply this user posts.
        Constants.REGNUMB = "R001";
    }

    private static BilingualPosterListActivity themes() throws Exception {
        final StudyActivity study = Robolectric.setupActivity(StudyActivity.class);
        // The handler is called directly, so no view is passed.
        study.onClickSTFour(null);
        // The list screen is started after a background step; peekNextStartedActivity leaves the
        // intent queued for started() to take.
        waitFor(() -> shadowOf(study).peekNextStartedActivity() != null);
        return started(study, BilingualPosterListActivity.class);
    }

    private static BilingualPosterListAdapter list(BilingualPosterListActivity themes) {
        return (BilingualPosterListAdapter) ((RecyclerView) themes.findViewById(R.id.recycler_bilingual_poster_list)).getAdapter();
    }

    /** The server's themes, as the list endpoint answers them. */
    private static List<PosterContentModel> serverThemes() {
        Map<String, String> p = new HashMap<>();
        // TYPES "1" asks the list endpoint for themes; the reply test sends "2" with a theme id to
        // get that theme's replies.
        p.put("TYPES", "1");
        return PosterContentList.JSONWORDRecognition(HttpGet.get("https://service.example/springocr/appPosterContent/list", p));
    }

    private static int likes(String id) {
        for (PosterContentModel m : serverThemes()) {
            if (m.getPostercontent_id().equals(id)) {
                return m.getNumberoflikes();
            }
        }
        // The id becomes the failure message when the server lists no such theme.
        throw new AssertionError(id);
    }

    private static PosterDetailActivity openTheme(BilingualPosterListActivity themes, String title) throws Exception {
        RecyclerView recycler = (RecyclerView) themes.findViewById(R.id.recycler_bilingual_poster_list);
        int position = 0;
        // The search by title runs past the end of the list with an index error if the title is
        // absent.
        while (!list(themes).getData().get(position).getTitle().equals(title)) {
            position++;
        }
        // The RecyclerView binds only rows near the visible range, so it is scrolled and the
        // looper idled before the holder is asked for; otherwise the holder could be null.
        recycler.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_content));
        waitFor(() -> shadowOf(themes).peekNextStartedActivity() != null);
        return started(themes, PosterDetailActivity.class);
    }

    @Test
    public void theThemeListShowsTheServersThemesEightAtATime() throws Exception {
        BilingualPosterListActivity themes = themes();
        // Eight rows after the first load, the first of them matching the first theme the server
        // returns.
        assertEquals(8, list(themes).getItemCount());
        List<PosterContentModel> server = serverThemes();
        assertEquals(server.get(0).getTheme(), list(themes).getData().get(0).getTitle());
        // The image address is a fixed prefix joined to the server's relative picture path.
        assertEquals("https://www.poster-app.example/springocr/" + server.get(0).getPictureur(), list(themes).getData().get(0).getImageUrl());
    }

    @Test
    public void aLikeRaisesTheCountOnTheServerAndMyPostersShowsOnlyMine() throws Exception {
        // The count is read before and after the like, so the test holds whatever count earlier
        // runs left on the server.
        int before = likes("T1");
        PosterDetailActivity detail = openTheme(themes(), "春天来了");
        click(detail.findViewById(R.id.iv_give_thumbs_up));
        waitFor(() -> "点赞成功！重新进入主题后显示".equals(ShadowToast.getTextOfLatestToast()));
        // The toast asks to re-enter the theme to see the count, so the raised count is checked on
        // the server instead of on screen.
        assertEquals(before + 1, likes("T1"));

        PosterListAdapter replies = (PosterListAdapter) ((RecyclerView) detail.findViewById(R.id.recycler_poster_list)).getAdapter();
        // The theme has three replies; tv_my_poster narrows them to the two written under the same
        // name, and tv_all_poster brings back all three.
        assertEquals(3, replies.getItemCount());
        click(detail.findViewById(R.id.tv_my_poster));
        assertEquals(2, replies.getItemCount());
        assertEquals("小明", replies.getData().get(0).getName());
        assertEquals("小明", replies.getData().get(1).getName());
        click(detail.findViewById(R.id.tv_all_poster));
        assertEquals(3, replies.getItemCount());
    }

    @Test
    public void aWrittenThemeIsUploadedAndListedWithItsPicture() throws Exception {
        BilingualPosterListActivity themes = themes();
        click(themes.findViewById(R.id.tv_Zhuti));
        final WritePosterActivity write = started(themes, WritePosterActivity.class);
        // The poster is saved to storage, so the theme dialog waits for the storage permission.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        click(write.findViewById(R.id.tv_Zhuti));
        // The latest dialog is still the one from before the click, so no theme dialog opened; a
        // permission request was started instead.
        assertTrue(before == ShadowDialog.getLatestDialog());
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(write).getNextStartedActivity().getAction());
        shadowOf(write.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is delivered by calling the callback with request code 1, after which the
        // publish dialog appears.
        write.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        android.support.v7.app.AlertDialog publish = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) publish.findViewById(R.id.editTextName)).setText("我的小猫");
        ((EditText) publish.findViewById(R.id.editTextNum)).setText("My cat likes milk.");
        click(publish.getButton(DialogInterface.BUTTON_POSITIVE));
        // The activity finishes once the upload has answered; the toast then reports the theme
        // sent for review.
        waitFor(write::isFinishing);
        assertEquals("发布成功，进入后台审核！", ShadowToast.getTextOfLatestToast());

        // The poster saved under 00jrm in external storage is taken as the last file after sorting
        // by path.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "00jrm").listFiles();
        Arrays.sort(saved);
        byte[] picture = Files.readAllBytes(saved[saved.length - 1].toPath());
        BilingualPosterListActivity again = themes();
        assertEquals("我的小猫", list(again).getData().get(0).getTitle());
        // The listed image is downloaded and compared byte for byte with the saved file, so the
        // upload carried the same picture.
        try (InputStream in = new URL(list(again).getData().get(0).getImageUrl()).openStream()) {
            assertArrayEquals(picture, readAll(in));
        }
        // A non-empty picture keeps the comparison above from passing on two empty arrays.
        assertTrue(picture.length > 0);
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, which stops the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static RecyclerView.ViewHolder row(android.app.Activity screen, int recyclerId, int position) {
        RecyclerView recycler = (RecyclerView) screen.findViewById(recyclerId);
        // Same scroll-then-idle step as in openTheme, so the holder at the position is bound.
        recycler.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return recycler.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void theDetailSharesAndOpensTheGridOfAllThemesWhoseRowsLeadBack() throws Exception {
        final PosterDetailActivity detail = openTheme(themes(), "我的家乡");
        click(detail.findViewById(R.id.iv_share));
        // With no WeChat app present, the share button reports it by toast instead of sharing.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // Each screen stays until the server's reply has opened the next one.
        detail.findViewById(R.id.tv_more_topic).performClick();
        assertFalse(detail.isFinishing());
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertTrue(detail.isFinishing());
        final AllPosterListActivity grid = started(detail, AllPosterListActivity.class);
        RecyclerView recycler = (RecyclerView) grid.findViewById(R.id.recycler_all_poster_list);
        // The grid of all themes has two columns and shows eight themes.
        assertEquals(2, ((android.support.v7.widget.GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(8, recycler.getAdapter().getItemCount());
        // Clicking the title of row 1 opens that theme, checked below against the server's second
        // theme.
        row(grid, R.id.recycler_all_poster_list, 1).itemView.findViewById(R.id.tv_title).performClick();
        assertFalse(grid.isFinishing());
        waitFor(() -> shadowOf(grid).peekNextStartedActivity() != null);
        assertTrue(grid.isFinishing());
        PosterDetailActivity back = started(grid, PosterDetailActivity.class);
        assertEquals(serverThemes().get(1).getTheme(), ((android.widget.TextView) back.findViewById(R.id.tv_title)).getText().toString());
    }

    private static String posterText(WritePosterActivity write) {
        // ll_zoom_one holds the poster preview, and its tv_content shows the text that templates
        // and translation write into it.
        return ((android.widget.TextView) write.findViewById(R.id.ll_zoom_one).findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void writingAReplyUsesTemplatesAndTranslationAndIsPosted() throws Exception {
        PosterDetailActivity detail = openTheme(themes(), "一本好书");
        click(detail.findViewById(R.id.ll_write_poster));
        final WritePosterActivity write = started(detail, WritePosterActivity.class);
        final RecyclerView templates = (RecyclerView) write.findViewById(R.id.recycler_text_list);
        // The templates load in the background; the adapter is set when they arrive.
        waitFor(() -> templates.getAdapter() != null);
        // tv_text_poster switches to the text templates before row 1 is picked.
        click(write.findViewById(R.id.tv_text_poster));
        click(row(write, R.id.recycler_text_list, 1).itemView.findViewById(R.id.tv_text));
        assertEquals("Learning never exhausts the mind.", posterText(write));

        ((EditText) write.findViewById(R.id.et_import)).setText("apple");
        click(write.findViewById(R.id.tv_sure));
        // The typed word is looked up in the background, and the preview text becomes its
        // phonetic.
        waitFor(() -> posterText(write).equals("ˈæpl"));

        // The storage permission is granted beforehand, so publishing goes on without stopping at
        // a permission request.
        shadowOf(write.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(write.findViewById(R.id.tv_publish));
        waitFor(write::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        Map<String, String> p = new HashMap<>();
        p.put("TYPES", "2");
        // The theme opened above is expected to be T3 with no earlier replies, so exactly one
        // reply with creator R001 must come back.
        p.put("POSTERTHEME_ID", "T3");
        List<PosterContentModel> replies = PosterContentList.JSONWORDRecognition(
                HttpGet.get("https://service.example/springocr/appPosterContent/list", p));
        assertEquals(1, replies.size());
        assertEquals("R001", replies.get(0).getCreatorcode());
    }

    @Test
    public void aBackgroundIsPickedFromTheGalleryAndSavingSharesToWechat() throws Exception {
        BilingualPosterListActivity themes = themes();
        click(themes.findViewById(R.id.tv_Zhuti));
        WritePosterActivity write = started(themes, WritePosterActivity.class);
        click(write.findViewById(R.id.tv_publish_save));
        // Storage and camera are granted, then the storage result is delivered; the save then
        // tries to share and reports the missing app.
        shadowOf(write.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        write.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // Row 0 of the image list opens the system content picker for a background.
        click(row(write, R.id.recycler_image_list, 0).itemView);
        // The picker is started for a result because the chosen image comes back through
        // onActivityResult.
        android.content.Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, pick.getAction());
    }
}
