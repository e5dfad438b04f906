/*
 * Tests MainActivity's first screen: categories and records seeded in the local database, the
 * popup menu entries, and the entry views that start the study, photo and translation screens.
 * start() drives the activity through setup with the welcome extra, and each test calls it anew.
 * The first test calls it twice to show that a second start adds no records.
 */
package garneno.apemoon.com.jrmspeek;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import garneno.apemoon.com.jrmspeek.dao.LeibieMuDao;
import garneno.apemoon.com.jrmspeek.model.LeibieMuModel;
import garneno.apemoon.com.jrmspeek.util.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity, started as the login screens start it after the server accepts a login. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        Intent intent = new Intent().putExtra("context", "欢迎");
        // setup() runs create, start and resume, so views and adapters exist when the activity is
        // returned.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void firstStartSeedsAndListsTheRecords() {
        MainActivity activity = start();
        ArrayList<String> names = new ArrayList<>();
        // findAll with an empty argument is expected to yield the two seeded categories in this
        // order.
        for (LeibieMuModel m : new LeibieMuDao(activity).findAll("")) {
            names.add(m.getTypeone());
        }
        assertEquals("[口语本, 词汇本]", names.toString());
        ListView records = (ListView) activity.findViewById(R.id.main_records);
        // The record list holds one seeded row, separate from the two categories.
        assertEquals(1, records.getAdapter().getCount());
        // Startup also fills the shared speech synthesizer and font held in Constants.
        assertNotNull(Constants.SYNTESIZER);
        assertNotNull(Constants.TF_CORESANS_FONT);
        // a second start seeds nothing more
        assertEquals(1, ((ListView) start().findViewById(R.id.main_records)).getAdapter().getCount());
    }

    @Test
    public void menuOpensAboutAndSettings() {
        MainActivity activity = start();
        activity.findViewById(R.id.main_menu).performClick();
        // The menu is a PopupWindow rather than a dialog, so it is fetched through the application
        // shadow.
        PopupWindow pop = shadowOf(activity.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tong).performClick();
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // launch from the settings entry.
        assertEquals(JmAboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        pop.getContentView().findViewById(R.id.set).performClick();
        assertEquals(SetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void entriesOpenTheirScreensAndTranslationTextComesBackLookedUpIntoTheRecords() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.main_study).performClick();
        assertEquals(StudyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.main_photo).performClick();
        assertEquals(PhotographTwoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.main_translate).performClick();
        Intent translate = shadowOf(activity).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), translate.getComponent().getClassName());
        // receiveResult hands the activity a reply as if the translation screen had finished with
        // RESULT_OK and a "dataReturn" extra.
        shadowOf(activity).receiveResult(translate, android.app.Activity.RESULT_OK, new Intent().putExtra("dataReturn", "hello"));
        assertEquals("hello", ((android.widget.TextView) activity.findViewById(R.id.main_translate_text)).getText().toString());
        final ListView records = (ListView) activity.findViewById(R.id.main_records);
        // The returned word is looked up in the background, so the test polls until a second
        // record row appears.
        ServerLoginTest.waitFor(() -> records.getAdapter().getCount() == 2);
        // The adapter builds row 1 directly; its three text views are joined with "|" so that
        // word, phonetic and meaning are compared in one assertion.
        android.view.View row = records.getAdapter().getView(1, null, records);
        String shown = "";
        for (int id : new int[]{R.id.tv, R.id.yn, R.id.info}) {
            shown += ((android.widget.TextView) row.findViewById(id)).getText() + "|";
        }
        assertEquals("hello|həˈləʊ|你好|", shown);
    }
}
