/*
 * Runs a timed quiz over a random sample of one chapter's MCQs and hands the outcome to
 * StatisticsActivity. onCreate shuffles the chapter's questions, keeps the first "mcqLimit" of
 * them in sublist_questions and shows them one at a time through QuizFragment while a Chronometer
 * in the custom action bar runs. counter indexes the next question to show, displayCounter drives
 * the "n/total" label, and list_quiz collects the fragments' Quiz records. The next button at the
 * end, the finish button and the back key all send the sublist, list_quiz, ids and chronometer
 * base to the statistics screen and close this one.
 */
package com.lannofen.eteamcqs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lannofen.eteamcqs.Helpers.DataHelper;
import com.lannofen.eteamcqs.Helpers.GlobalHelper;
import com.lannofen.eteamcqs.Models.Question;
import com.lannofen.eteamcqs.Models.Quiz;

import java.util.ArrayList;
import java.util.Collections;

public class QuizActivity extends AppCompatActivity {

    Context context;
    ArrayList<Question> list_questions;
    ArrayList<Question> sublist_questions;
    /**
     * Grows with each shown question and each addQuiz call, and travels to StatisticsActivity as
     * the "quiz" extra.
     */
    public ArrayList<Quiz> list_quiz = null;

    DataHelper dataHelper;
    Button btn_next, btn_finish;
    TextView txt_totalmcqs;

    int totalmcqs = 0;
    /**
     * Index of the next question in sublist_questions. initQuestion sets it to 1 after showing
     * index 0, and it equals the sublist size once the last question is on screen.
     */
    int counter = 0;
    int displayCounter = 0;
    Question question = null;

    int chapter_id = 0;
    int subject_id = 0;

    QuizFragment quizFragment;
    AdView adView;

    Chronometer chronometer;

    public static String TAG = "eteamcqs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        context = this;

        adView = (AdView) findViewById(R.id.adView);

        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        View view = getLayoutInflater().inflate(R.layout.chronometer, null);

        getSupportActionBar().setCustomView(view);

        list_quiz = new ArrayList<>();

        txt_totalmcqs = (TextView) findViewById(R.id.txt_totalmcqs);
        btn_next = (Button) findViewById(R.id.btn_quizNext);
        btn_finish = (Button) findViewById(R.id.btn_quizFinish);

        dataHelper = new DataHelper(context);
        subject_id = getIntent().getIntExtra("subject_id", 0);
        chapter_id = getIntent().getIntExtra("chapter_id", 0);
        totalmcqs = getIntent().getIntExtra("mcqLimit", 0);
        list_questions = dataHelper.listMcqsByAll(chapter_id);

        chronometer = (Chronometer)view.findViewById(R.id.chronometer);

        if (list_questions != null && list_questions.size() > 0) {

            // Clamps the requested count to what the chapter has: with mcqLimit 20 and 12
            // questions, 12 are used; with 5, five of the 12.
            totalmcqs = (totalmcqs > list_questions.size()) ? list_questions.size() : totalmcqs;
            // Shuffling before taking a prefix picks a random subset without repeats, and the copy
            // keeps the sample apart from list_questions.
            Collections.shuffle(list_questions);
            sublist_questions = new ArrayList<>(list_questions.subList(0, totalmcqs));
            question = sublist_questions.get(counter);
            chronometer.start();
            chronometer.setFormat("Time Elipsed: %s");

            initQuestion(question);
            updateUI();

            if(! GlobalHelper.isAppPurchased) {
                loadAdview();
            }
        }

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no questions there is nothing to show next.
                if (sublist_questions == null) {
                    return;
                }
                // Worked through for 3 questions: onCreate shows q0 (counter 1), the first two
                // taps show q1 and q2 (counter 2, then 3), and the third tap finds counter equal
                // to 3 and opens the statistics screen.
                if(counter == sublist_questions.size()) {

                    Intent intent = new Intent(context, StatisticsActivity.class);
                    intent.putExtra("sublist", sublist_questions);
                    intent.putExtra("quiz", list_quiz);
                    intent.putExtra("chapter_id", chapter_id);
                    intent.putExtra("subject_id", subject_id);

                    // The base is the chronometer's reference time on the elapsed-realtime clock,
                    // not a duration, and it is sent raw as "timetaken".
                    long chronometerBase = chronometer.getBase();
                    intent.putExtra("timetaken", chronometerBase);

                    startActivity(intent);
                    finish();

                } else {
                    question = sublist_questions.get(counter);
                    replaceQuestion(question);
                    updateUI();
                }

                // Runs after both branches, so it records the fragment just created by
                // replaceQuestion, or the current one when the statistics screen has just been
                // started.
                list_quiz.add(quizFragment.getQuiz());
                counter++;
            }
        });

        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Quiz");
                builder.setMessage("Do you really want to finish the quiz?");

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                // Confirming sends whatever has been collected so far, so a quiz finished early
                // can carry fewer Quiz records than sublist entries.
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, StatisticsActivity.class);
                        intent.putExtra("sublist", sublist_questions);
                        intent.putExtra("quiz", list_quiz);
                        intent.putExtra("chapter_id", chapter_id);
                        intent.putExtra("subject_id", subject_id);


                        long chronometerBase = chronometer.getBase();
                        intent.putExtra("timetaken", chronometerBase);

                        startActivity(intent);
                        finish();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    /**
     * The listener only logs failures; a loaded banner is simply shown by the AdView in the
     * layout.
     */
    public void loadAdview() {
        if(! GlobalHelper.isAppPurchased) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    Log.e(TAG, "FAiled: "+i);
                }
            });
            adView.loadAd(adRequest);
        }
    }

    /**
     * Used only for the first question: it adds rather than replaces the fragment, moves counter
     * past index 0 and records that fragment's Quiz.
     */
    public void initQuestion(Question q) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        quizFragment = QuizFragment.newInstance(q);
        fragmentTransaction.add(R.id.RL_QuizFragment, quizFragment);
        fragmentTransaction.commit();
        counter++;

        list_quiz.add(quizFragment.getQuiz());
    }

    /**
     * Swaps in a fresh QuizFragment for later questions and leaves counter and list_quiz to the
     * next-button handler.
     */
    public void replaceQuestion(Question q) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        quizFragment = QuizFragment.newInstance(q);
        fragmentTransaction.replace(R.id.RL_QuizFragment, quizFragment);
        fragmentTransaction.commit();
    }

    public void updateUI() {
        // Pre-increments, so the first call shows "1/N" and each later call one more.
        txt_totalmcqs.setText(++displayCounter+"/"+sublist_questions.size());

    }

    /**
     * Appends to the same list that initQuestion and the next button fill, so each call adds a
     * record to what the statistics screen gets.
     */
    public void addQuiz(Quiz quiz) {
        list_quiz.add(quiz);
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Quiz");
        builder.setMessage("Do you really want to finish the quiz?");

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context, StatisticsActivity.class);
                intent.putExtra("sublist", sublist_questions);
                intent.putExtra("quiz", list_quiz);
                intent.putExtra("chapter_id", chapter_id);
                intent.putExtra("subject_id", subject_id);

                long chronometerBase = chronometer.getBase();
                intent.putExtra("timetaken", chronometerBase);

                startActivity(intent);
                finish();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
