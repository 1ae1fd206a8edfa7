/*
 * Robolectric tests that follow the browse path from the launcher into Physics and its chapters.
 * They cover the all-MCQs, topic-wise and past-paper lists, the reason screen, and the network and
 * purchase checks made when a chapter is opened. Each test starts MainActivity through the Screens
 * helpers and moves one started intent at a time. The purchase flag is a static, so it is reset
 * after every test to keep one test from unlocking the next.
 */
package com.lannofen.eteamcqs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannofen.eteamcqs.Adapters.QuestionAdapter;
import com.lannofen.eteamcqs.Helpers.GlobalHelper;
import com.lannofen.eteamcqs.Models.Question;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Runs after each test, including a failed one; a flag left true would let the offline test
     * open its chapter.
     */
    @After
    public void unpurchase() {
        GlobalHelper.isAppPurchased = false;
    }

    /** The launcher's Physics chapters, browse mode. */
    private ChaptersActivity physicsChapters() {
        MainActivity main = Screens.start();
        Screens.click(Screens.row(main, R.id.recycler_subjects, 0).findViewById(R.id.item_subject_image));
        return Screens.next(main, ChaptersActivity.class);
    }

    /**
     * Ticks the given mode's radio button before tapping the first chapter, so that mode is
     * carried as the started intent's mcqfetchtype extra; returns the MCQ screen that opens.
     */
    private McqsActivity openFirstChapter(ChaptersActivity chapters, int radioId) {
        Screens.click(chapters.findViewById(radioId));
        Screens.click(Screens.row(chapters, R.id.recycler_chapters, 0));
        return Screens.next(chapters, McqsActivity.class);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Clears the active network on the shadowed ConnectivityManager, so any connectivity check
     * sees none.
     */
    private static void goOffline(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Physics has two chapters with "Waves and Light" first. Offline and not purchased, a tap
     * shows only the network toast and starts no activity.
     */
    @Test
    public void offlineAndUnpurchasedAChapterDoesNotOpen() {
        ChaptersActivity chapters = physicsChapters();
        assertEquals(2, ((RecyclerView) chapters.findViewById(R.id.recycler_chapters)).getAdapter().getItemCount());
        assertEquals("Waves and Light", text(Screens.row(chapters, R.id.recycler_chapters, 0), R.id.txt_chapter));
        // Going offline after the list is already shown checks that connectivity is tested at tap
        // time, not at load.
        goOffline(chapters);

        Screens.click(Screens.row(chapters, R.id.recycler_chapters, 0));
        assertEquals("Error: No network found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chapters).getNextStartedActivity());
    }

    /**
     * Covers the first chapter's six questions: math and plain rendering, the marking of the
     * correct option, years, the reason link, images, the ad row and rebinding a recycled row.
     */
    @Test
    public void allMcqsShowTheDecryptedQuestionsTheMarkedAnswerTheYearAndTheReason() {
        McqsActivity mcqs = openFirstChapter(physicsChapters(), R.id.radio_allmcqs);
        assertEquals("all mcqs", mcqs.getIntent().getStringExtra("mcqfetchtype"));
        assertEquals(6, mcqs.adapter.getItemCount());

        // the first question is math, with answer serial 0, a year and a reason
        View first = Screens.row(mcqs, R.id.recycler_mcqs, 0);
        // A math question shows its decrypted text in the math view and hides the plain text view.
        assertEquals("Which expression gives wave speed? $v = ?$", text(first, R.id.mathview_mcq));
        assertEquals(View.GONE, first.findViewById(R.id.textview_mcq).getVisibility());
        ViewGroup options = (ViewGroup) first.findViewById(R.id.ll_options);
        assertEquals(4, options.getChildCount());
        assertEquals("$f\\lambda$", text(options.getChildAt(0), R.id.mathview_quizOption));
        // Answer serial 0 turns the first option's serial white, while the others stay black.
        assertEquals(Color.WHITE, ((TextView) options.getChildAt(0).findViewById(R.id.serial_quizOption)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) options.getChildAt(1).findViewById(R.id.serial_quizOption)).getCurrentTextColor());
        assertEquals("Year: 2015", text(first, R.id.txt_year));
        assertEquals(View.GONE, first.findViewById(R.id.adView).getVisibility());

        // the second has no year and no reason, and carries an ad row
        View second = Screens.row(mcqs, R.id.recycler_mcqs, 1);
        assertEquals("What is the SI unit of frequency?", text(second, R.id.textview_mcq));
        assertEquals("Hertz", text(((ViewGroup) second.findViewById(R.id.ll_options)).getChildAt(1), R.id.textview_quizOption));
        // With no year the year line is empty. The reason text is shown, but tapping it starts no
        // ReasonActivity.
        assertEquals("", text(second, R.id.txt_year));
        assertEquals("Self Explainatory", text(second, R.id.txt_reason));
        assertEquals(View.VISIBLE, second.findViewById(R.id.adView).getVisibility());
        Screens.click(second.findViewById(R.id.txt_reason));
        assertNull(shadowOf(mcqs).getNextStartedActivity());

        // the fourth shows its image
        assertNotNull(((android.widget.ImageView) Screens.row(mcqs, R.id.recycler_mcqs, 3).findViewById(R.id.img_mcqs)).getDrawable());

        // A real reason opens ReasonActivity, whose plain text view holds the decrypted reason.
        Screens.click(first.findViewById(R.id.txt_reason));
        ReasonActivity reason = Screens.next(mcqs, ReasonActivity.class);
        assertEquals("Wave speed equals frequency times wavelength.",
                ((TextView) reason.findViewById(R.id.textview_mcq)).getText().toString());

        // a recycled row bound to a question without text keeps none of the old text
        mcqs.adapter.list.get(1).setQuestion("");
        ((RecyclerView.Adapter) mcqs.adapter).bindViewHolder(
                ((RecyclerView) mcqs.findViewById(R.id.recycler_mcqs)).getChildViewHolder(first), 1);
        // The row was first bound to the math question, so an empty math view shows that the
        // rebind replaced the old text.
        assertEquals("", text(first, R.id.mathview_mcq));
    }

    /**
     * Topic-wise mode opens TopicsActivity titled with the chapter name. Its second topic, Light,
     * has id 2 and three questions.
     */
    @Test
    public void topicWiseListsAChaptersTopicsAndATopicsQuestions() {
        ChaptersActivity chapters = physicsChapters();
        Screens.click(chapters.findViewById(R.id.radio_topicwise));
        Screens.click(Screens.row(chapters, R.id.recycler_chapters, 0));
        TopicsActivity topics = Screens.next(chapters, TopicsActivity.class);
        assertEquals("Waves and Light", topics.getSupportActionBar().getTitle());
        assertEquals(2, topics.adapter.getItemCount());
        // Topic rows reuse the chapter card layout, so their text sits in txt_chapter.
        assertEquals("Light", text(Screens.row(topics, R.id.recyclerview_topics, 1), R.id.txt_chapter));

        Screens.click(Screens.row(topics, R.id.recyclerview_topics, 1));
        McqsActivity mcqs = Screens.next(topics, McqsActivity.class);
        assertEquals("topicwise", mcqs.getIntent().getStringExtra("mcqfetchtype"));
        // The tapped topic's id travels as the topic_id extra.
        assertEquals(2, mcqs.getIntent().getIntExtra("topic_id", 0));
        assertEquals(3, mcqs.adapter.getItemCount());
        assertEquals("What is the approximate speed of light in a vacuum?",
                text(Screens.row(mcqs, R.id.recycler_mcqs, 1), R.id.textview_mcq));
    }

    /**
     * Three of the chapter's six questions have a year, and past-papers mode lists just those.
     */
    @Test
    public void pastPapersListJustTheQuestionsWithAYear() throws Exception {
        McqsActivity mcqs = openFirstChapter(physicsChapters(), R.id.radio_pastpapers);
        assertEquals("past papers", mcqs.getIntent().getStringExtra("mcqfetchtype"));
        QuestionAdapter adapter = mcqs.adapter;
        assertEquals(3, adapter.getItemCount());
        for (Question question : adapter.list) {
            assertNotNull(question.year);
        }

        // the background variant of the load
        McqsActivity.LoadMcqsAsync task = mcqs.new LoadMcqsAsync();
        // execute runs doInBackground off the main thread and get waits for it. Idling the main
        // looper then runs onPostExecute, which refills the list with all six questions.
        task.execute("all mcqs");
        task.get();
        ShadowLooper.idleMainLooper();
        assertEquals(6, mcqs.adapter.getItemCount());
    }

    /**
     * With the flag set, a chapter opens even while offline, and the second question's row, which
     * otherwise shows an ad, hides it.
     */
    @Test
    public void aPurchaseOpensChaptersOfflineAndHidesTheAds() {
        GlobalHelper.isAppPurchased = true;
        ChaptersActivity chapters = physicsChapters();
        goOffline(chapters);
        McqsActivity mcqs = openFirstChapter(chapters, R.id.radio_allmcqs);
        assertEquals(View.GONE, Screens.row(mcqs, R.id.recycler_mcqs, 1).findViewById(R.id.adView).getVisibility());
    }
}
