/*
 * Checks typed translation on TranslateActivity. The screen is opened from MainActivity's
 * main_translate view, and the text is entered with the search editor action. The test then waits
 * until the result list holds one row. A row shows the query with its meaning, or an empty meaning
 * for an unknown word. Clicking a row speaks the word and opens a pop-up, and cancel hands the
 * text back to MainActivity.
 */
package garneno.apemoon.com.jrmspeek;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static garneno.apemoon.com.jrmspeek.ServerLoginTest.waitFor;
import static garneno.apemoon.com.jrmspeek.StudyBooksTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Typed translation through the translate API stand-in, and the word pop-up of its rows. */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest {

    @Before
    public void forgetLastClick() {
        ReflectionHelpers.setStaticField(ZUtils.class, "lastClickTime", Long.MIN_VALUE / 2);
    }

    /**
     * Kept static so a test can return the result to the MainActivity that translate last built.
     */
    private static MainActivity main;

    /** Opens TranslateActivity from MainActivity, types the text and enters it. */
    private static TranslateActivity translate(String text) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("context", "")).setup().get();
        click(main.findViewById(R.id.main_translate));
        TranslateActivity screen = StudyBooksTest.started(main, TranslateActivity.class);
        EditText query = (EditText) screen.findViewById(R.id.textQuery);
        query.setText(text);
        // The search action on the field starts the translation.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView list = (ListView) screen.findViewById(R.id.lv);
        // The answer arrives later. Both a known and an unknown word give exactly one row.
        waitFor(() -> list.getAdapter().getCount() == 1);
        return screen;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aKnownWordIsTranslatedItsRowSpeaksAndCancelReturnsTheText() throws Exception {
        TranslateActivity screen = translate("apple");
        // Speech is recorded only after the lookup, so the list holds just what the row click
        // speaks.
        List<String> spoken = StudyPracticeTest.recordSpeech();
        ListView list = (ListView) screen.findViewById(R.id.lv);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("apple", text(row, R.id.tv));
        assertEquals("苹果", text(row, R.id.info));

        click(row.findViewById(R.id.lin_list));
        // The pop-up is read as the application shadow's latest PopupWindow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("apple", text(pop.getContentView(), R.id.menu_pop_word));
        assertEquals("[apple]", spoken.toString());

        click(screen.findViewById(R.id.cancel));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result is handed back by hand with an intent naming TranslateActivity. MainActivity
        // must then show apple in main_translate_text.
        shadowOf(main).receiveResult(new Intent(main, TranslateActivity.class), Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals("apple", text(main.getWindow().getDecorView(), R.id.main_translate_text));
    }

    @Test
    public void anUnknownWordListsTheQueryWithoutTranslation() throws Exception {
        ListView list = (ListView) translate("qwertyx").findViewById(R.id.lv);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("qwertyx", text(row, R.id.tv));
        assertEquals("", text(row, R.id.info));
    }
}
