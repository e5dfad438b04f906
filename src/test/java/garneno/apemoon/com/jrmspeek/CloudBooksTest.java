/*
 * Tests the online notebook screens against the feedback-and-books server. It browses a type and
 * downloads one book, and marks a download as older to check the update, which restores deleted
 * words, and the PDF export. It also checks that download-all does nothing with no stored type,
 * and that an uploaded local book shows up in the server's list. Each test drives activities by
 * calling their click handlers and waits for toasts that mark finished background work.
 */
package garneno.apemoon.com.jrmspeek;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import garneno.apemoon.com.jrmspeek.dao.LeibieMuDao;
import garneno.apemoon.com.jrmspeek.dao.SpeekXiexiDao;
import garneno.apemoon.com.jrmspeek.model.LeibieMuModel;
import garneno.apemoon.com.jrmspeek.model.SpeekXiexiModel;

import static garneno.apemoon.com.jrmspeek.ServerLoginTest.waitFor;
import static garneno.apemoon.com.jrmspeek.StudyBooksTest.click;
import static garneno.apemoon.com.jrmspeek.StudyBooksTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 网络收藏本 against the server stand-in: browse, download, update, upload, PDF and the materials page. */
@RunWith(RobolectricTestRunner.class)
public class CloudBooksTest {
    /**
     * The unique number the animals book is stored under, used as the key for book and word
     * lookups.
     */
    private static final String ANIMALS = "A1B2C3D4E5F60718293A4B5C6D7E8F90";

    @Before
    public void forgetLastClick() {
        // Static field, so it is reset before each test rather than left from an earlier one.
        ReflectionHelpers.setStaticField(ZUtils.class, "lastClickTime", Long.MIN_VALUE / 2);
    }

    /** 网络收藏本 → browse: the server's book list for the first type, once it has loaded. */
    private static StudyNotebookyunActivity browse() throws Exception {
        StudyActivity study = Robolectric.setupActivity(StudyActivity.class);
        study.onClickSTTwo(null);
        final StudyNotebookLeiBieMuActivity notebook = started(study, StudyNotebookLeiBieMuActivity.class);
        notebook.onClickSTTree(null);
        // Opening the online list is asynchronous, so the test waits for the start request before
        // picking it up.
        waitFor(() -> shadowOf(notebook).peekNextStartedActivity() != null);
        final StudyNotebookyunActivity yun = started(notebook, StudyNotebookyunActivity.class);
        // The list keeps a footer while loading; zero footers means the book list has arrived.
        waitFor(() -> ((ListView) yun.findViewById(R.id.listViewleibieyun)).getFooterViewsCount() == 0);
        return yun;
    }

    private static int position(ListAdapter books, String name) {
        for (int i = 0; i < books.getCount(); i++) {
            // Matches on a name prefix, so entries with extra text after the name still match; a
            // missing entry fails the test.
            if (((LeibieMuModel) books.getItem(i)).getTypeone().startsWith(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void browseATypeAndDownloadABook() throws Exception {
        StudyNotebookyunActivity yun = browse();
        assertEquals("小学英语", ((android.widget.Spinner) yun.findViewById(R.id.seleted_texttop_one_select)).getSelectedItem().toString());
        ListView list = (ListView) yun.findViewById(R.id.listViewleibieyun);
        int row = position(list.getAdapter(), "动物");
        // getView with no recycled view builds a fresh row tied to the adapter's click handlers.
        click(list.getAdapter().getView(row, null, list).findViewById(R.id.ant_one_en));
        waitFor(() -> "下载完成，请返回进入学习！".equals(ShadowToast.getTextOfLatestToast()));
        // The downloaded copy is stored under the name with the [网络] suffix.
        assertEquals("1", new LeibieMuDao(yun).find("", "动物[网络]", "", "1", "").getV2());
        // Three words came down with the book.
        assertEquals(3, new SpeekXiexiDao(yun).getCount(ANIMALS));

        StudyActivity study = Robolectric.setupActivity(StudyActivity.class);
        study.onClickSTTree(null);
        StudyContentActivity materials = started(study, StudyContentActivity.class);
        // The materials screen loads a page whose URL holds the materials list path.
        assertTrue(shadowOf((WebView) materials.findViewById(R.id.web_view)).getLastLoadedUrl().contains("/apppictures/listModelZX"));
    }

    @Test
    public void anOlderDownloadIsOfferedTheUpdateWhichBringsTheNewWordsAndThePdf() throws Exception {
        StudyNotebookyunActivity yun = browse();
        click(yun.findViewById(R.id.seleted_texttop_btn1));
        waitFor(() -> "下载完成，请返回进入学习！".equals(ShadowToast.getTextOfLatestToast()));
        // Every book of the type is here now, so a second press has nothing to download and its dialog closes.
        click(yun.findViewById(R.id.seleted_texttop_btn1));
        final android.app.Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        LeibieMuDao books = new LeibieMuDao(yun);
        LeibieMuModel animals = books.find("", "", "", "", ANIMALS);
        // Setting the stored version to "1" makes the book look older than the server copy.
        animals.setV3("1");
        books.update(animals);
        SpeekXiexiDao words = new SpeekXiexiDao(yun);
        SpeekXiexiModel dog = words.find("", "", "dog", ANIMALS);
        // Deletes one word so the update can be seen to bring it back: the count returns to 3.
        words.deleteID(dog.getId().toString());

        StudyActivity study = Robolectric.setupActivity(StudyActivity.class);
        study.onClickSTTwo(null);
        started(study, StudyNotebookLeiBieMuActivity.class);
        // Entering the notebook detects the older book and asks for an update with a toast.
        waitFor(() -> "《动物》需要更新，请到收藏本类别维护点击更新".equals(ShadowToast.getTextOfLatestToast()));

        StudyLeiBieMuActivity upkeep = StudyBooksTest.booksScreen();
        ListView list = (ListView) upkeep.findViewById(R.id.listViewleibieMuLeiBieMu);
        android.view.View animalsRow = bookRow(list, "动物");
        click(animalsRow.findViewById(R.id.ant_one_one));
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button runs the update.
        click(choice.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "更新完成，请进入对应类型学习！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, words.getCount(ANIMALS));
        // After the update the stored version becomes "2".
        assertEquals("2", books.find("", "", "", "", ANIMALS).getV3());

        click(animalsRow.findViewById(R.id.ant_one_one));
        // The negative button exports the book as a PDF named from the book name and its version.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        final File pdf = new File(Environment.getExternalStorageDirectory(), "00pdf/动物2.pdf");
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("PDF已保存"));
        // A PDF file starts with the %PDF header.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "UTF-8").startsWith("%PDF"));

        click(bookRow(list, "学校生活").findViewById(R.id.ant_one_one));
        // For a book that was not downloaded, the PDF button is hidden.
        assertEquals(android.view.View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        // The list shows the updated book's own row, so deleting it there deletes it.
        click(bookRow(list, "动物").findViewById(R.id.ant_two));
        assertNull(books.find("", "", "", "", ANIMALS));
    }

    @Test
    public void withNoStoredTypeTheDownloadAllButtonDoesNothing() {
        // Opens the online list directly with a uid extra, so no type is stored.
        StudyNotebookyunActivity yun = Robolectric.buildActivity(StudyNotebookyunActivity.class,
                new android.content.Intent().putExtra("uid", "")).setup().get();
        click(yun.findViewById(R.id.seleted_texttop_btn1));
        // No dialog of any kind was created.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The row of StudyLeiBieMuActivity's list that shows the book (its adapter hands out positions only). */
    private static android.view.View bookRow(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (((android.widget.TextView) row.findViewById(R.id.tv)).getText().toString().startsWith(name)) {
                return row;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void anUploadedLocalBookIsListedByTheServer() throws Exception {
        StudyLeiBieMuActivity upkeep = StudyBooksTest.booksScreen();
        click(upkeep.findViewById(R.id.img_listLEIBIEbut));
        // Gives the new book its name through the add dialog.
        StudyBooksTest.answerDialog("我的旅行");
        new SpeekXiexiDao(upkeep).save("", "我的旅行", "汽车", "car", "kɑː", "kɑː", "n.");
        new SpeekXiexiDao(upkeep).save("", "我的旅行", "城市", "city", "ˈsɪti", "ˈsɪti", "n.");
        ListView list = (ListView) upkeep.findViewById(R.id.listViewleibieMuLeiBieMu);
        click(bookRow(list, "我的旅行").findViewById(R.id.ant_one));
        final AlertDialog named = ShadowAlertDialog.getLatestAlertDialog();
        // Upload first shows the naming dialog; the test waits until a newer dialog replaces it,
        // then confirms.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != named);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "上传完成！".equals(ShadowToast.getTextOfLatestToast()));

        StudyNotebookyunActivity yun = browse();
        ListView offered = (ListView) yun.findViewById(R.id.listViewleibieyun);
        int row = position(offered.getAdapter(), "我的旅行");
        click(offered.getAdapter().getView(row, null, offered).findViewById(R.id.ant_one_en));
        waitFor(() -> "下载完成，请返回进入学习！".equals(ShadowToast.getTextOfLatestToast()));
        // Downloading the uploaded book stores a copy under the [网络] name, separate from the local
        // book.
        LeibieMuModel copy = new LeibieMuDao(yun).find("", "我的旅行[网络]", "", "1", "");
        // The copy holds both uploaded words under its own unique number.
        assertEquals(2, new SpeekXiexiDao(yun).getCount(copy.getNumberunique()));
        assertEquals("城市", new SpeekXiexiDao(yun).find("", "", "city", copy.getNumberunique()).getCh());
    }
}
