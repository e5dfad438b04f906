/*
 * Covers a book's practice flow from 我的收藏: play settings, the player, the multiple-choice test set
 * up from ExamaActivity, the wrong-word books a test creates, and the score history. myBooks seeds
 * one book, 单词, with the first n pairs of WORDS and opens the list. recordSpeech swaps
 * Constants.SYNTESIZER for a subclass that logs each spoken text, so the order of speech can be
 * asserted. untilTheEnd runs the automatic player in 500 ms looper steps until its end dialog
 * appears. Constants.SYNTESIZER and ZUtils.lastClickTime are static state shared between tests.
 */
package garneno.apemoon.com.jrmspeek;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.tts.sample.control.MySyntherizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garneno.apemoon.com.jrmspeek.dao.LeibieMuDao;
import garneno.apemoon.com.jrmspeek.dao.SpeekXiexiDao;
import garneno.apemoon.com.jrmspeek.util.Constants;

import static garneno.apemoon.com.jrmspeek.StudyBooksTest.click;
import static garneno.apemoon.com.jrmspeek.StudyBooksTest.row;
import static garneno.apemoon.com.jrmspeek.StudyBooksTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A book's play settings, the player, the test and the score history, from 我的收藏 as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class StudyPracticeTest {
    /**
     * Pairs in the order myBooks saves them. answerAll maps the shown Chinese back to English
     * through this table, so seeded words must come from it. Its six pairs cap myBooks at six
     * words.
     */
    private static final String[][] WORDS = {{"猫", "cat"}, {"狗", "dog"}, {"太阳", "sun"}, {"书", "book"},
            {"水", "water"}, {"家", "house"}};

    @Before
    public void forgetLastClick() {
        ReflectionHelpers.setStaticField(ZUtils.class, "lastClickTime", Long.MIN_VALUE / 2);
    }

    /** Puts a synthesizer in Constants.SYNTESIZER, as MainActivity does, that also notes each text it speaks. */
    static List<String> recordSpeech() {
        // The list is synchronized because speak may be called off the test thread while the
        // player runs.
        final List<String> spoken = Collections.synchronizedList(new ArrayList<String>());
        Constants.SYNTESIZER = new MySyntherizer(RuntimeEnvironment.getApplication(), null) {
            @Override
            public int speak(String text, String utteranceId) {
                spoken.add(text);
                // Calling super keeps the synthesizer's own behaviour and return value, so the
                // player runs as it would unrecorded.
                return super.speak(text, utteranceId);
            }
        };
        return spoken;
    }

    /** 我的收藏 with one book holding the given number of words. */
    private static StudyMYLeiBieMuActivity myBooks(int words) {
        StudyActivity study = Robolectric.setupActivity(StudyActivity.class);
        // The book is saved with the value 0, which keeps it in 我的收藏.
        new LeibieMuDao(study).save("单词", "1", "0");
        for (int i = 0; i < words; i++) {
            // Each word's English also fills both phonetic fields. With words equal to 0 the book
            // stays empty.
            new SpeekXiexiDao(study).save("", "单词", WORDS[i][0], WORDS[i][1], WORDS[i][1], WORDS[i][1], "n.");
        }
        // The list is opened only after seeding, so it is built with this data.
        study.onClickSTOne(null);
        return started(study, StudyMYLeiBieMuActivity.class);
    }

    private static StudyExamActivity playSettings(StudyMYLeiBieMuActivity mine) {
        // ant_one_en on row 0 opens the play settings of the single seeded book.
        click(row(mine, R.id.listViewleibieMu, 0).findViewById(R.id.ant_one_en));
        return started(mine, StudyExamActivity.class);
    }

    @Test
    public void playSettingsAreKeptForTheBook() {
        StudyMYLeiBieMuActivity empty = myBooks(0);
        click(playSettings(empty).findViewById(R.id.btn_yibang));
        // Starting an empty book must stop at the no-data toast.
        assertEquals("目前没有数据，请先添加数据！", ShadowToast.getTextOfLatestToast());

        StudyMYLeiBieMuActivity mine = myBooks(3);
        click(playSettings(mine).findViewById(R.id.btn_yibang));
        StudyExamActivity settings = playSettings(mine);
        ((Spinner) settings.findViewById(R.id.Spinner_keshi_select)).setSelection(2);
        ((Spinner) settings.findViewById(R.id.Spinner_xianshi_select)).setSelection(3);
        click(settings.findViewById(R.id.btn_yibang));
        // The player intent carries the order spinner's position 2 as the string extra
        // Playbacksequence.
        assertEquals("2", shadowOf(settings).getNextStartedActivity().getStringExtra("Playbacksequence"));

        StudyExamActivity reopened = playSettings(mine);
        // A new settings screen for the same book restores both positions, so the choices were
        // stored and not only passed to the player.
        assertEquals(2, ((Spinner) reopened.findViewById(R.id.Spinner_keshi_select)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) reopened.findViewById(R.id.Spinner_xianshi_select)).getSelectedItemPosition());
    }

    @Test
    public void playerSpeaksInReverseOrderAndAdvancesWhenSpeechEnds() throws Exception {
        List<String> spoken = recordSpeech();
        StudyExamActivity settings = playSettings(myBooks(3));
        ((Spinner) settings.findViewById(R.id.Spinner_keshi_select)).setSelection(2);   // 倒序播放
        ((Spinner) settings.findViewById(R.id.Spinner_xianshi_select)).setSelection(0); // 英文+中文
        ((Spinner) settings.findViewById(R.id.Spinner_sunhuang_select)).setSelection(0); // 不循环
        click(settings.findViewById(R.id.btn_yibang));
        StudyXuexiActivity player = started(settings, StudyXuexiActivity.class);
        // In reverse order the three words cat, dog and sun start from sun.
        assertEquals("sun", ((TextView) player.findViewById(R.id.xuexi_title_one)).getText().toString());

        // btn_img_xuexi_four starts automatic play. Without looping, speech goes sun, dog, cat and
        // stops on cat.
        click(player.findViewById(R.id.btn_img_xuexi_four));
        untilTheEnd(player);
        assertEquals("[sun, dog, cat]", spoken.toString());
        assertEquals("cat", ((TextView) player.findViewById(R.id.xuexi_title_one)).getText().toString());

        // Once the player has closed, a call that ends speaks nothing.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(player.isFinishing());
        // The TelephonyManager shadow notifies registered listeners when the call state is set, so
        // any listener the player left behind would run here.
        shadowOf((android.telephony.TelephonyManager) player.getSystemService(android.content.Context.TELEPHONY_SERVICE))
                .setCallState(android.telephony.TelephonyManager.CALL_STATE_IDLE);
        assertEquals("[sun, dog, cat]", spoken.toString());
    }

    /** Lets the automatic player run until it shows the end of the set. */
    private static void untilTheEnd(StudyXuexiActivity player) throws Exception {
        // Runs at most 300 rounds of 500 ms of looper time, 150 s simulated. Each round sleeps 50
        // ms of real time so work on other threads can post back. The loop stops early once the
        // player finishes or any alert dialog appears.
        for (int i = 0; i < 300 && !player.isFinishing() && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        // Finishing without a dialog fails here, and only an end dialog with exactly this message
        // passes.
        assertTrue("the player has not reached the end", ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("学习已完成，退出学习！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theAutomaticPlayerMovesOnPastAWordWithNoEnglish() throws Exception {
        List<String> spoken = recordSpeech();
        StudyMYLeiBieMuActivity mine = myBooks(3);
        // 月亮 has no English and is saved after the three words. The spoken list must hold only
        // their English, in saved order, so the player skips it rather than stopping.
        new SpeekXiexiDao(mine).save("", "单词", "月亮", "", "", "", "n.");
        StudyExamActivity settings = playSettings(mine);
        ((Spinner) settings.findViewById(R.id.Spinner_sunhuang_select)).setSelection(0); // 不循环
        click(settings.findViewById(R.id.btn_yibang));
        StudyXuexiActivity player = started(settings, StudyXuexiActivity.class);
        click(player.findViewById(R.id.btn_img_xuexi_four));
        untilTheEnd(player);
        assertEquals("[cat, dog, sun]", spoken.toString());
    }

    @Test
    public void aLoopingPlayerWithNothingLeftToReadEnds() throws Exception {
        recordSpeech();
        StudyMYLeiBieMuActivity mine = myBooks(1);
        StudyExamActivity settings = playSettings(mine);
        // The only word is deleted after the settings screen opened but before the start, so the
        // looping player begins with nothing to read and must still reach the end dialog.
        new SpeekXiexiDao(mine).deleteID(new SpeekXiexiDao(mine).find("", "", "cat", "").getId().toString());
        click(settings.findViewById(R.id.btn_yibang));
        untilTheEnd(started(settings, StudyXuexiActivity.class));
    }

    /** Answers each of the test's questions right or wrong and returns its score dialog. */
    private static AlertDialog answerAll(YibangxianActivity test, boolean right, int questions) {
        Map<String, String> english = new HashMap<>();
        for (String[] w : WORDS) {
            english.put(w[0], w[1]);
        }
        int[] options = {R.id.yibangxian_btn_0, R.id.yibangxian_btn_1, R.id.yibangxian_btn_2, R.id.yibangxian_btn_3};
        for (int q = 0; q < questions; q++) {
            // The title holds the Chinese word being asked, and its English from WORDS is the
            // correct option.
            String answer = english.get(((TextView) test.findViewById(R.id.yibangxian_title_one)).getText().toString());
            for (int id : options) {
                RadioButton option = (RadioButton) test.findViewById(id);
                // substring(2) drops two leading characters of each option's text before
                // comparing. With right false, the first non-matching option is clicked. If none
                // qualifies, that question gets no click.
                if (option.getText().toString().substring(2).equals(answer) == right) {
                    click(option);
                    break;
                }
            }
        }
        // After the last answer the latest alert dialog is expected to be the score dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static YibangxianActivity startTest(ExamaActivity setUp) {
        click(setUp.findViewById(R.id.btn_yibangaa));
        return started(setUp, YibangxianActivity.class);
    }

    @Test
    public void testsAreScoredWrongWordsGoToANewBookAndTheHistoryListsThem() {
        StudyMYLeiBieMuActivity mine = myBooks(4);
        click(row(mine, R.id.listViewleibieMu, 0).findViewById(R.id.ant_one_aa));
        ExamaActivity setUp = started(mine, ExamaActivity.class);

        YibangxianActivity test = startTest(setUp);
        AlertDialog score = answerAll(test, true, 4);
        // Four right answers out of four give 100 points.
        assertTrue(shadowOf(score).getMessage().toString().startsWith("测试结果，成绩：100分"));
        click(score.getButton(DialogInterface.BUTTON_POSITIVE));
        // The result is delivered by hand with request code 100. The setup screen then shows the
        // latest score, 100.
        setUp.onActivityResult(100, shadowOf(test).getResultCode(), shadowOf(test).getResultIntent());
        assertEquals("100", ((TextView) setUp.findViewById(R.id.Spinner_fenshu_titleas)).getText().toString());

        test = startTest(setUp);
        score = answerAll(test, false, 4);
        assertTrue(shadowOf(score).getMessage().toString().startsWith("测试结果，成绩：0分"));
        // The negative button asks for a new book name. Entering 错题一 must create a book with the
        // value 2 holding all four wrong words, and finish the test.
        click(score.getButton(DialogInterface.BUTTON_NEGATIVE));
        StudyBooksTest.answerDialog("错题一");
        assertTrue(test.isFinishing());
        String wrongBook = new LeibieMuDao(test).find("", "错题一", "", "2", "").getNumberunique();
        assertEquals(4, new SpeekXiexiDao(test).getCount(wrongBook));

        StudyActivity study = Robolectric.setupActivity(StudyActivity.class);
        // onClickSTfive opens the wrong-word books, and exactly the one just made must be listed.
        study.onClickSTfive(null);
        ListView wrongBooks = (ListView) started(study, StudyCuoCiBenMuActivity.class).findViewById(R.id.listViewleibieMu);
        assertEquals(1, wrongBooks.getAdapter().getCount());

        click(setUp.findViewById(R.id.Spinner_chenjis));
        Activity history = started(setUp, ChenjichaxuActivity.class);
        ListView rows = (ListView) history.findViewById(R.id.chenji_list);
        // Both tests appear in the history, each with its score and four questions. Their order is
        // not checked.
        assertEquals(2, rows.getAdapter().getCount());
        String all = rows.getAdapter().getItem(0) + "|" + rows.getAdapter().getItem(1);
        assertTrue(all, all.contains("成绩：100  题数：4") && all.contains("成绩：0  题数：4"));
    }

    @Test
    public void wrongWordsOfALaterTestJoinTheChosenBookAfterWordsWereDeleted() {
        StudyMYLeiBieMuActivity mine = myBooks(6);
        click(row(mine, R.id.listViewleibieMu, 0).findViewById(R.id.ant_one_aa));
        YibangxianActivity test = startTest(started(mine, ExamaActivity.class));
        // All six words are answered wrong and go into the new book 易错词.
        click(answerAll(test, false, 6).getButton(DialogInterface.BUTTON_NEGATIVE));
        StudyBooksTest.answerDialog("易错词");
        SpeekXiexiDao words = new SpeekXiexiDao(test);
        // The numberunique extra is the tested book's key, used to find cat and dog in it.
        String tested = test.getIntent().getStringExtra("numberunique");
        words.deleteID(words.find("", "", "cat", tested).getId().toString());
        // With two words removed, the next test has four questions.
        words.deleteID(words.find("", "", "dog", tested).getId().toString());

        click(row(mine, R.id.listViewleibieMu, 0).findViewById(R.id.ant_one_aa));
        test = startTest(started(mine, ExamaActivity.class));
        click(answerAll(test, false, 4).getButton(DialogInterface.BUTTON_NEUTRAL));
        // This list of existing books is a support-library AlertDialog, unlike the score dialog,
        // which is read through ShadowAlertDialog. Position 0 is 易错词.
        ListView books = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        books.performItemClick(books.getAdapter().getView(0, null, books), 0, 0);
        assertEquals("已添加到错题记录易错词类别！", ShadowToast.getTextOfLatestToast());
        String wrongBook = new LeibieMuDao(test).find("", "易错词", "", "2", "").getNumberunique();
        // 6 earlier words plus 4 new gives 10. The four repeated words are added again rather than
        // merged.
        assertEquals(10, words.getCount(wrongBook));
    }

    @Test
    public void theManualPlayerStepsForwardAndBackAndReplays() {
        List<String> spoken = recordSpeech();
        StudyExamActivity settings = playSettings(myBooks(3));
        ((Spinner) settings.findViewById(R.id.Spinner_xianshi_select)).setSelection(3); // 英文
        ((Spinner) settings.findViewById(R.id.Spinner_jiange_select)).setSelection(0);  // 手动
        click(settings.findViewById(R.id.btn_yibang));
        StudyXuexiActivity player = started(settings, StudyXuexiActivity.class);
        TextView word = (TextView) player.findViewById(R.id.xuexi_title_one);
        // In manual mode the first word, cat, shows before any play. Button three steps forward to
        // dog, and button one steps back to cat.
        assertEquals("cat", word.getText().toString());
        click(player.findViewById(R.id.btn_img_xuexi_three));
        assertEquals("dog", word.getText().toString());
        click(player.findViewById(R.id.btn_img_xuexi_one));
        assertEquals("cat", word.getText().toString());
        click(player.findViewById(R.id.btn_img_xuexi_four));
        // Button four speaks only the current word, once.
        assertEquals("[cat]", spoken.toString());
    }
}
