/*
 * Builds the result screen from what QuizActivity sends: the questions drawn, the list of Quiz
 * picks and the chronometer base. It counts a pick as right when its serial equals the question's
 * answer, shows that count against the number of questions drawn, shows the elapsed time and lists
 * each Quiz through ResultDetailsAdapter. It then saves a history entry naming the subject,
 * chapter and score. The entry is written in onCreate, so every creation of this screen adds one.
 */
package com.lannofen.eteamcqs;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.widget.TextView;

import com.lannofen.eteamcqs.Adapters.ResultDetailsAdapter;
import com.lannofen.eteamcqs.Helpers.DataHelper;
import com.lannofen.eteamcqs.Models.History;
import com.lannofen.eteamcqs.Models.Question;
import com.lannofen.eteamcqs.Models.Quiz;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Shows a finished quiz's score and time, reviews each answered question and stores the result
 * in the history.
 */
public class StatisticsActivity extends AppCompatActivity {

    Context context;
    DataHelper dataHelper;
    ArrayList<Question> sublist_questions;
    ArrayList<Quiz> list_quiz;
    RecyclerView recyclerView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        context = this;
        dataHelper = new DataHelper(context);

        sublist_questions = (ArrayList<Question>) getIntent().getSerializableExtra("sublist");
        list_quiz = (ArrayList<Quiz>) getIntent().getSerializableExtra("quiz");
        int chapter_id = getIntent().getIntExtra("chapter_id", 0);
        int subject_id = getIntent().getIntExtra("subject_id", 0);
        // timetaken is the chronometer's base, on the elapsedRealtime clock.
        long timetaken = SystemClock.elapsedRealtime() - getIntent().getLongExtra("timetaken", 0);

        // Questions that were never shown or never answered count as wrong.
        int right = 0;
        // Only list_quiz is counted, so the numerator can never exceed its size. The denominator
        // is the drawn list: 3 right out of 5 drawn reads 3/5.
        for (Quiz quiz : list_quiz) {
            if (quiz.checkedoption == quiz.question.getAnswer()) {
                right++;
            }
        }
        // A chapter without questions sends no list, and scores 0/0.
        String score = right + "/" + (sublist_questions == null ? 0 : sublist_questions.size());
        ((TextView) findViewById(R.id.txt_score)).setText("Right answers: " + score);
        ((TextView) findViewById(R.id.txt_timetaken))
                .setText("Time taken: " + DateUtils.formatElapsedTime(timetaken / 1000));

        // Each Quiz is reviewed in its own row.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_results);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new ResultDetailsAdapter(context, list_quiz));

        // The name reads like "Physics - Waves and Light: 3/5", and the date uses the device
        // locale's default date-time format.
        History history = new History();
        history.name = dataHelper.getSubject(subject_id).getName() + " - "
                + dataHelper.getChapter(chapter_id).getName() + ": " + score;
        history.date = DateFormat.getDateTimeInstance().format(new Date());
        dataHelper.insertHistory(history);
    }
}
