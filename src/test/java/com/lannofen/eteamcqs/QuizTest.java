/*
 * Plays one quiz from the launcher to its statistics and history, then checks the two ways a quiz
 * ends early, by Back and with an empty chapter. Each screen is opened from the Intent its
 * predecessor started, so the extras are checked as they are passed on. In the first test the
 * final start goes through a monitor that parcels the Intent, so StatisticsActivity gets its
 * extras as a round trip through a Parcel leaves them. The database links the screens: the first
 * test reads its quiz back from history, and the third deletes a chapter's questions before the
 * quiz opens.
 */
package com.lannofen.eteamcqs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lannofen.eteamcqs.Helpers.DataHelper;
import com.lannofen.eteamcqs.Models.Quiz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /** The Intents as a device delivers them: parcelled when they are started. */
    private final Intent[] delivered = new Intent[1];

    /**
     * It copies each Intent started while it is registered into delivered[0]; returning null lets
     * the start go on unchanged.
     */
    private final Instrumentation.ActivityMonitor parcelling = new Instrumentation.ActivityMonitor() {
        @Override
        public Instrumentation.ActivityResult onStartActivity(Intent intent) {
            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            // Rewinding to 0 is needed, else createFromParcel reads from the end of what was just
            // written.
            parcel.setDataPosition(0);
            delivered[0] = Intent.CREATOR.createFromParcel(parcel);
            // The test's loader lets the app's serialized quiz list resolve when the extras are
            // unpacked.
            delivered[0].setExtrasClassLoader(QuizTest.class.getClassLoader());
            // The copy is complete by now, so the parcel can go back to the pool.
            parcel.recycle();
            return null;
        }
    };

    /** Picks the option with that serial in the question on screen. */
    private static void pick(QuizActivity quiz, int serial) {
        // The option rows are the children of ll_options in order, so serial 0 is the first
        // option.
        Screens.click(((ViewGroup) quiz.findViewById(R.id.ll_options)).getChildAt(serial));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aWholeQuizIsScoredReviewedAndStoredInTheHistory() {
        MainActivity main = Screens.start();
        Screens.click(main.findViewById(R.id.chk_quiz));
        Screens.click(Screens.row(main, R.id.recycler_subjects, 0).findViewById(R.id.item_subject_image));
        ChaptersActivity chapters = Screens.next(main, ChaptersActivity.class);
        assertEquals("Physics (Quiz)", chapters.getSupportActionBar().getTitle());
        // In quiz mode the browsing radio group is hidden.
        assertEquals(View.GONE, chapters.findViewById(R.id.radiogroup_mcqs).getVisibility());

        Screens.click(Screens.row(chapters, R.id.recycler_chapters, 0));
        // Picking a chapter finishes the chapter list before the start screen opens.
        assertTrue(chapters.isFinishing());
        StartQuizActivity start = Screens.next(chapters, StartQuizActivity.class);
        Screens.click(start.findViewById(R.id.btn_startquiz));
        // An empty limit only raises a toast, and nothing is started.
        assertEquals("Enter the number of MCQs", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());
        ((EditText) start.findViewById(R.id.edt_mcqlimit)).setText("3");
        Screens.click(start.findViewById(R.id.btn_startquiz));
        QuizActivity quiz = Screens.next(start, QuizActivity.class);
        assertEquals(1, quiz.getIntent().getIntExtra("chapter_id", 0));
        assertEquals(3, quiz.getIntent().getIntExtra("mcqLimit", 0));

        // Finish asks first; Cancel keeps the quiz going
        Screens.click(quiz.findViewById(R.id.btn_quizFinish));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        Screens.click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        // Cancel starts no statistics screen.
        assertNull(shadowOf(quiz).getNextStartedActivity());

        // a wrong pick first, then a right one, changed to another right one, then a right one
        InstrumentationRegistry.getInstrumentation().addMonitor(parcelling);
        // This is the question object itself, so its checkedoption shows the pick made later.
        Quiz first = quiz.quizFragment.getQuiz();
        // With four options, answer + 1 mod 4 is another option: answer 3 gives 0, and answer 1
        // gives 2.
        int wrong = (first.question.getAnswer() + 1) % 4;
        assertEquals("1/3", text(quiz, R.id.txt_totalmcqs));
        pick(quiz, wrong);
        assertEquals(wrong, first.checkedoption);
        Screens.click(quiz.findViewById(R.id.btn_quizNext));
        assertEquals("2/3", text(quiz, R.id.txt_totalmcqs));
        // A wrong pick then a right one: only the last pick counts, so questions 2 and 3 are right
        // and the score is 2 of 3.
        pick(quiz, (quiz.quizFragment.getQuiz().question.getAnswer() + 1) % 4);
        pick(quiz, quiz.quizFragment.getQuiz().question.getAnswer());
        Screens.click(quiz.findViewById(R.id.btn_quizNext));
        pick(quiz, quiz.quizFragment.getQuiz().question.getAnswer());
        Screens.click(quiz.findViewById(R.id.btn_quizNext));
        // Removing the monitor keeps later starts in this run from being parcelled.
        InstrumentationRegistry.getInstrumentation().removeMonitor(parcelling);

        // Drains the unparcelled Intent, and the parcelled copy in delivered[0] opens the
        // statistics screen instead.
        shadowOf(quiz).getNextStartedActivity();
        StatisticsActivity statistics = Screens.open(StatisticsActivity.class, delivered[0]);
        assertEquals("Right answers: 2/3", text(statistics, R.id.txt_score));
        assertTrue(text(statistics, R.id.txt_timetaken).startsWith("Time taken: "));
        ViewGroup options = (ViewGroup) Screens.row(statistics, R.id.recycler_results, 0).findViewById(R.id.ll_options);
        // Review row 0 is the first question: the wrong pick is circled red and its answer green.
        assertEquals(R.drawable.circle_red, shadowOf(options.getChildAt(wrong).findViewById(R.id.serial_quizOption)
                .getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.circle_green, shadowOf(options.getChildAt(first.question.getAnswer())
                .findViewById(R.id.serial_quizOption).getBackground()).getCreatedFromResId());

        // The launcher is still alive, and its history screen reads the quiz stored when it ended.
        Screens.click(main.findViewById(R.id.btn_history));
        HistoryActivity history = Screens.next(main, HistoryActivity.class);
        assertEquals("Physics - Waves and Light: 2/3",
                ((TextView) Screens.row(history, R.id.recyclerview_history, 0).findViewById(R.id.txt_history_name)).getText());
    }

    @Test
    public void backAsksBeforeItEndsTheQuiz() {
        Screens.start();
        Intent intent = new Intent().putExtra("subject_id", 1).putExtra("chapter_id", 1).putExtra("mcqLimit", 2);
        QuizActivity quiz = Screens.open(QuizActivity.class, intent);
        // Back shows the same confirmation as Finish, and OK ends the quiz.
        quiz.onBackPressed();
        Screens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(StatisticsActivity.class.getName(), result.getComponent().getClassName());
        // Only the first question has been shown, and the list holds one entry though the limit is
        // 2.
        assertEquals(1, ((java.util.ArrayList<?>) result.getSerializableExtra("quiz")).size());
    }

    @Test
    public void aChapterWithoutQuestionsEndsAsAnEmptyQuiz() {
        Screens.start();
        DataHelper dataHelper = new DataHelper(RuntimeEnvironment.getApplication());
        // Removes every question of chapter 1, and the helper is closed before the quiz reads the
        // data.
        dataHelper.getWritableDatabase().delete("mcqs", "chapter_id = 1", null);
        dataHelper.close();
        Intent intent = new Intent().putExtra("subject_id", 1).putExtra("chapter_id", 1).putExtra("mcqLimit", 2);
        QuizActivity quiz = Screens.open(QuizActivity.class, intent);
        // With no question loaded, Next starts nothing.
        Screens.click(quiz.findViewById(R.id.btn_quizNext));
        assertNull(shadowOf(quiz).getNextStartedActivity());

        Screens.click(quiz.findViewById(R.id.btn_quizFinish));
        Screens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // With no questions, the score reads 0/0.
        assertEquals("Right answers: 0/0", text(Screens.next(quiz, StatisticsActivity.class), R.id.txt_score));
    }
}
