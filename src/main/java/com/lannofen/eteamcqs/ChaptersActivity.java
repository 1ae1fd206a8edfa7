/*
 * Shows the chapters of one subject as a list and sends a chapter tap either to a quiz start
 * screen or to one of the browse screens. onCreate reads the "quiz" and "subject_id" extras, loads
 * the subject and its chapters through DataHelper and binds them to ChapterAdapter, whose click
 * callback calls loadMcqs. The quiz flag is kept in a field because both the layout (title, radio
 * group) and loadMcqs branch on it. Unless GlobalHelper.isAppPurchased is set, an interstitial ad
 * is requested at creation and shown as soon as it loads.
 */
package com.lannofen.eteamcqs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lannofen.eteamcqs.Adapters.ChapterAdapter;
import com.lannofen.eteamcqs.Helpers.DataHelper;
import com.lannofen.eteamcqs.Helpers.GlobalHelper;
import com.lannofen.eteamcqs.Models.Chapter;
import com.lannofen.eteamcqs.Models.Subject;

import java.util.ArrayList;

public class ChaptersActivity extends AppCompatActivity {

    Context context;
    RecyclerView recyclerView;
    ChapterAdapter chapterAdapter;
    ArrayList<Chapter> list_chapters;
    DataHelper dataHelper;
    Subject subject;
    RadioGroup radioGroup;
    RadioButton radioButton;
    /**
     * Holds the "quiz" extra. Only the exact value "yes" turns on quiz mode, and null (no extra)
     * means browse mode, which is why every check tests for null first.
     */
    public String quiz = "";

    private static String TAG = "eteamcqs";
    InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapters);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        context = this;

        quiz = getIntent().getStringExtra("quiz");

        dataHelper = new DataHelper(context);
        initInterstitialAd();
        list_chapters = new ArrayList<>();
        // The radio group picks what a chapter tap opens in browse mode; a quiz takes all MCQs.
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup_mcqs);
        if (quiz != null && quiz.equals("yes")) {
            radioGroup.setVisibility(View.GONE);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycler_chapters);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // A missing extra gives 0, which skips the lookup and leaves subject null, so the title is
        // not set and the chapter list stays the empty list created above.
        int subject_id = getIntent().getIntExtra("subject_id", 0);
        if (subject_id > 0) {
            subject = dataHelper.getSubject(subject_id);
            switch (subject.getName().toLowerCase()) {
                case "physics":
                case "chemistry":
                default:
                    break;
            }
        }

        if (subject != null) {
            String title;
            if (quiz != null && quiz.equals("yes")) {
                title = subject.getName() + " (Quiz)";
            } else {
                title = subject.getName();
            }
            getSupportActionBar().setTitle(title);
            list_chapters = dataHelper.listChapters(subject.getId());
        }


        // If listChapters hands back null, no adapter is attached and the list shows nothing.
        if (list_chapters != null) {

            chapterAdapter = new ChapterAdapter(context, list_chapters, new ChapterAdapter.ChapterItemClickListener() {
                @Override
                public void onChapterItemClicked(Chapter chapter, int chapterposition) {
                    // Purchased users can open chapters offline. Everyone else needs a network
                    // connection; without one only a toast is shown and nothing opens.
                    if (GlobalHelper.isAppPurchased) {
                        loadMcqs(chapter);
                    } else if (GlobalHelper.isNetConnected(context)) {
                        loadMcqs(chapter);
                    } else {
                        Toast.makeText(context, "Error: No network found", Toast.LENGTH_LONG).show();
                    }

                }
            });

            recyclerView.setAdapter(chapterAdapter);

        }
    }

    /**
     * Only reached from a chapter click, and chapters are only listed once subject was loaded, so
     * subject is set here. Quiz mode finishes this screen so that going back from the quiz start
     * skips the chapter list. Browse mode keeps it on the back stack and opens all MCQs, the
     * topics or the past papers, as the radio group picks.
     */
    public void loadMcqs(Chapter chapter) {
        if (quiz != null && quiz.equals("yes")) {
            Intent intent = new Intent(context, StartQuizActivity.class);
            intent.putExtra("subject_id", subject.getId());
            intent.putExtra("chapter_id", chapter.getId());
            startActivity(intent);
            finish();
        } else {
            radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
            if (radioButton.getId() == R.id.radio_topicwise) {
                Intent intenttopics = new Intent(context, TopicsActivity.class);
                intenttopics.putExtra("subject_id", subject.getId());
                intenttopics.putExtra("chapter_id", chapter.getId());
                startActivity(intenttopics);
                return;
            }
            Intent intentallmcqs = new Intent(context, McqsActivity.class);
            intentallmcqs.putExtra("subject_id", subject.getId());
            intentallmcqs.putExtra("chapter_id", chapter.getId());
            // Any checked button other than topic-wise and past papers falls through to "all
            // mcqs"; these strings must match the switch cases in McqsActivity.
            intentallmcqs.putExtra("mcqfetchtype", radioButton.getId() == R.id.radio_pastpapers ? "past papers" : "all mcqs");
            startActivity(intentallmcqs);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The listener is attached after loadAd is called. onAdLoaded shows the ad at once, so it can
     * appear over the chapter list at any time after creation; a failed load is only logged with
     * its error code.
     */
    public void initInterstitialAd() {
        if (!GlobalHelper.isAppPurchased) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    Log.e(TAG, "Ad Load Failed: "+i);
                }

                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                }
            });

        }
    }
}
