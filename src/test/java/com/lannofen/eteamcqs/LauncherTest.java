/*
 * Drives the launcher as a user does through the Screens helpers: it checks the four subject rows
 * and their labels, then checks what each tap starts, with the quiz box off and then on, and that
 * the history button opens the history screen.
 */
package com.lannofen.eteamcqs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void listsTheSubjectsAndOpensTheirChaptersForBrowsingOrQuiz() {
        MainActivity main = Screens.start();
        RecyclerView subjects = (RecyclerView) main.findViewById(R.id.recycler_subjects);
        // The adapter count is checked first so that a missing fifth label cannot pass unnoticed
        // in the loop below.
        assertEquals(4, subjects.getAdapter().getItemCount());
        String[] labels = {"PHYSICS", "CHEMISTRY", "BIOLOGY", "ENGLISH"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) Screens.row(main, R.id.recycler_subjects, i)
                    .findViewById(R.id.item_subject_text)).getText().toString());
        }

        Screens.click(Screens.row(main, R.id.recycler_subjects, 0).findViewById(R.id.item_subject_image));
        ChaptersActivity physics = Screens.next(main, ChaptersActivity.class);
        // The default of 0 makes a missing extra fail. Row 0 gives id 1, and row 2 below gives id
        // 3.
        assertEquals(1, physics.getIntent().getIntExtra("subject_id", 0));
        // With the quiz box unchecked, no "quiz" extra is sent at all.
        assertNull(physics.getIntent().getStringExtra("quiz"));
        assertEquals("Physics", physics.getSupportActionBar().getTitle());

        // The box stays ticked for later taps, so the next subject intent carries "yes".
        Screens.click(main.findViewById(R.id.chk_quiz));
        Screens.click(Screens.row(main, R.id.recycler_subjects, 2).findViewById(R.id.item_subject_image));
        // Reads the started Intent without opening the screen.
        Intent quiz = shadowOf(main).getNextStartedActivity();
        assertEquals(3, quiz.getIntExtra("subject_id", 0));
        assertEquals("yes", quiz.getStringExtra("quiz"));

        Screens.click(main.findViewById(R.id.btn_history));
        // The test only needs next's class check here.
        Screens.next(main, HistoryActivity.class);
    }
}
