/*
 * Exercises the book screens opened from StudyActivity: adding, renaming and deleting a book,
 * editing a word, and exporting a book to a file. Each test reaches its screen the way the app
 * does, through StudyActivity's handler and the intent it starts. It drives that screen with click
 * and answerDialog, then checks lists, toasts and the LeibieMuDao and SpeekXiexiDao tables. The
 * static helpers click, answerDialog, row, open and started are also imported by the other test
 * classes, so changing them affects all of them.
 */
package garneno.apemoon.com.jrmspeek;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import garneno.apemoon.com.jrmspeek.dao.LeibieMuDao;
import garneno.apemoon.com.jrmspeek.dao.SpeekXiexiDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 类别维护, the word list and the Excel export, opened from StudyActivity as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class StudyBooksTest {

    /** The double-click guard keeps its last time across tests, while each test's clock starts over. */
    @Before
    public void forgetLastClick() {
        ReflectionHelpers.setStaticField(ZUtils.class, "lastClickTime", Long.MIN_VALUE / 2);
    }

    /** Clicks as a user would: later than the double-click guard's interval, then lets the looper run. */
    static void click(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        // Idling runs whatever the click posted to the main looper before the caller reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the latest dialog's text field and presses its first button. */
    static void answerDialog(String text) {
        // This reads the latest dialog, so it must be the one just shown. The cast fails unless
        // that dialog's view is a single EditText.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static View row(Activity activity, int list, int position) {
        ListView lv = (ListView) activity.findViewById(list);
        // Builds a new row for the position from the adapter, rather than the one on screen, so it
        // reflects the adapter's current data even without a layout pass.
        return lv.getAdapter().getView(position, null, lv);
    }

    /** Opens the screen that an entry starts, with the intent it starts it with. */
    static <T extends Activity> T open(Activity from, View entry, Class<T> type) {
        click(entry);
        return started(from, type);
    }

    static <T extends Activity> T started(Activity from, Class<T> type) {
        // This consumes the next started intent. If nothing was started, next is null and the
        // following line throws a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity is built with that same intent, so its extras reach onCreate as they do in
        // the app.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static StudyLeiBieMuActivity booksScreen() {
        StudyActivity study = Robolectric.setupActivity(StudyActivity.class);
        study.onClickSTfont(null);
        return started(study, StudyLeiBieMuActivity.class);
    }

    @Test
    public void addRenameAndDeleteABookWithItsWords() {
        StudyLeiBieMuActivity books = booksScreen();
        click(books.findViewById(R.id.img_listLEIBIEbut));
        answerDialog("动物");
        click(books.findViewById(R.id.img_listLEIBIEbut));
        answerDialog("动物");
        // The second add of 动物 must be refused with this toast, leaving one book.
        assertEquals("添加失败，已经有同名分类！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new LeibieMuDao(books).findAll("").size());

        // A word is saved under 动物 straight through the DAO. After the rename it must be found by
        // the book's key with typesone 宠物, so renaming carries over to the words.
        new SpeekXiexiDao(books).save("", "动物", "猫", "cat", "kæt", "kæt", "n.");
        click(row(books, R.id.listViewleibieMuLeiBieMu, 0).findViewById(R.id.ant_one_one));
        answerDialog("宠物");
        String key = new LeibieMuDao(books).findAll("").get(0).getNumberunique();
        assertEquals("宠物", new SpeekXiexiDao(books).find("", "", "cat", key).getTypesone());

        // Deleting must remove both the book's row and all its words. The words are counted by the
        // key read before the deletion.
        click(row(books, R.id.listViewleibieMuLeiBieMu, 0).findViewById(R.id.ant_two));
        assertEquals(0, ((ListView) books.findViewById(R.id.listViewleibieMuLeiBieMu)).getAdapter().getCount());
        assertEquals(0, new SpeekXiexiDao(books).getCount(key));
    }

    @Test
    public void editingAWordsEnglishLooksItUpOnTheServer() throws Exception {
        StudyLeiBieMuActivity books = booksScreen();
        click(books.findViewById(R.id.img_listLEIBIEbut));
        answerDialog("水果");
        // The entry starts with 苹果? and aple. After the edit both the meaning and the phonetic
        // come from the server's lookup of apple.
        new SpeekXiexiDao(books).save("", "水果", "苹果?", "aple", "", "", "");
        StudyMuActivity words = open(books, row(books, R.id.listViewleibieMuLeiBieMu, 0).findViewById(R.id.ant_tree),
                StudyMuActivity.class);

        click(row(words, R.id.listViewMu, 0).findViewById(R.id.ant_one));
        answerDialog("苹果");
        // Chinese input is refused before any lookup.
        assertEquals("修改内容，不能包含中文！", ShadowToast.getTextOfLatestToast());
        click(row(words, R.id.listViewMu, 0).findViewById(R.id.ant_one));
        answerDialog("apple");
        // The lookup answers after the click, so the success toast is awaited before the row is
        // rebuilt.
        ServerLoginTest.waitFor(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        View edited = row(words, R.id.listViewMu, 0);
        assertEquals("苹果", ((TextView) edited.findViewById(R.id.info)).getText().toString());
        assertEquals("ˈæpl", ((TextView) edited.findViewById(R.id.tv)).getText().toString());

        click(edited.findViewById(R.id.ant_two));
        assertEquals(0, ((ListView) words.findViewById(R.id.listViewMu)).getAdapter().getCount());
    }

    @Test
    public void exportWritesTheBooksWordsToAnXlsFile() throws Exception {
        StudyLeiBieMuActivity books = booksScreen();
        click(books.findViewById(R.id.img_listLEIBIEbut));
        answerDialog("颜色");
        // A book saved with the value 2, the value that the wrong-word books carry in the practice
        // tests, must be left out of 我的收藏, which lists only 颜色.
        new LeibieMuDao(books).save("错题", "1", "2");
        new SpeekXiexiDao(books).save("", "颜色", "红色", "red", "red", "red", "adj.");
        StudyActivity study = Robolectric.setupActivity(StudyActivity.class);
        study.onClickSTOne(null);
        StudyMYLeiBieMuActivity mine = started(study, StudyMYLeiBieMuActivity.class);
        ListView lv = (ListView) mine.findViewById(R.id.listViewleibieMu);
        assertEquals("my books only", 1, lv.getAdapter().getCount());

        click(row(mine, R.id.listViewleibieMu, 0).findViewById(R.id.ant_one_execl));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("保存成功！文件在"));
        // The file path is the toast's text after 保存成功！文件在.
        File file = new File(toast.substring("保存成功！文件在".length()));
        // The sheet is read as UTF-8 bytes and is only searched for the word and its meaning, not
        // parsed.
        String sheet = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(sheet.contains("red") && sheet.contains("红色"));
    }
}
