/*
 * Shows a scrollable list of MCQs for one chapter, chosen by the "mcqfetchtype" extra. onCreate
 * reads that extra and "chapter_id" (plus "topic_id" for topic-wise), queries DataHelper
 * synchronously on the main thread and hands the result to QuestionAdapter. The inner
 * LoadMcqsAsync task holds the same selection logic for a background query. It reads the
 * activity's bundle, dataHelper and list_questions fields and sets a new adapter in onPostExecute.
 * Unpurchased installs also request an interstitial ad that shows as soon as it loads.
 */
package com.lannofen.eteamcqs;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lannofen.eteamcqs.Adapters.QuestionAdapter;
import com.lannofen.eteamcqs.Helpers.DataHelper;
import com.lannofen.eteamcqs.Helpers.GlobalHelper;
import com.lannofen.eteamcqs.Models.Question;

import java.util.ArrayList;

public class McqsActivity extends AppCompatActivity {

    Context context;
    RecyclerView recyclerView;
    ArrayList<Question> list_questions;
    DataHelper dataHelper;
    QuestionAdapter adapter;
    InterstitialAd interstitialAd;

    public Bundle bundle;
    int chapter_id = 0;
    TextView txt_loading;
    public  static String TAG = "eteamcqs";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcqs);

        context = this;
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dataHelper = new DataHelper(context);
        if(! GlobalHelper.isAppPurchased) {
            initInterstitialAd();
        }
        txt_loading = (TextView) findViewById(R.id.txt_loading);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_mcqs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, this list does not pass its scroll events on to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);

        bundle = getIntent().getExtras();
        // The extras and this string are read without null checks, so callers must pass
        // "mcqfetchtype"; ChaptersActivity sends "past papers" or "all mcqs".
        String mcqfetchtype = bundle.getString("mcqfetchtype");

        if (mcqfetchtype.length() > 0) {

            chapter_id = bundle.getInt("chapter_id", 0);
            // The case strings must match the callers exactly. An unrecognised value leaves
            // list_questions null, and that null is still handed to the adapter below.
            switch (mcqfetchtype) {
                case "topicwise":
                    int topic_id = bundle.getInt("topic_id", 0);
                    list_questions = dataHelper.listMcqsByTopics(chapter_id, topic_id);
                    break;
                case "past papers":
                    list_questions = dataHelper.listMcqsByPastPapers(chapter_id);
                    break;
                case "all mcqs":
                    list_questions = dataHelper.listMcqsByAll(chapter_id);
                    break;
            }

            // The loading label is hidden as soon as the synchronous query returns, whether or not
            // anything was found.
            txt_loading.setVisibility(View.GONE);
            adapter = new QuestionAdapter(context, list_questions);
            recyclerView.setAdapter(adapter);

        }

    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The purchase flag is checked both here and by the caller in onCreate. Once loaded, the
     * interstitial is shown at once over the question list; a failed load only logs the error
     * code.
     */
    public void initInterstitialAd() {
        if(! GlobalHelper.isAppPurchased) {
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

    /**
     * Runs the same fetch off the main thread and is started with the fetch type as its first
     * argument. onPostExecute, back on the main thread, hides the loading label and replaces the
     * adapter.
     */
    public class LoadMcqsAsync extends AsyncTask<String, Void, ArrayList<Question>> {

        @Override
        protected void onPostExecute(ArrayList<Question> questions) {
            super.onPostExecute(questions);

            txt_loading.setVisibility(View.GONE);
            adapter = new QuestionAdapter(context, questions);
            recyclerView.setAdapter(adapter);
        }

        @Override
        protected ArrayList<Question> doInBackground(String... values) {
            // Each branch also writes the outer list_questions field from the background thread. A
            // null from DataHelper falls through to return null, which onPostExecute passes to a
            // new QuestionAdapter.
            if (values[0].length() > 0) {
                int chapter_id = bundle.getInt("chapter_id", 0);
                switch (values[0]) {
                    case "topicwise":
                        int topic_id = bundle.getInt("topic_id", 0);
                        list_questions = dataHelper.listMcqsByTopics(chapter_id, topic_id);
                        if(list_questions != null) {
                            return list_questions;
                        }
                        break;
                    case "past papers":
                        list_questions = dataHelper.listMcqsByPastPapers(chapter_id);
                        if (list_questions != null) {
                            return list_questions;
                        }
                        break;
                    case "all mcqs":
                        list_questions = dataHelper.listMcqsByAll(chapter_id);
                        if (list_questions != null) {
                            return list_questions;
                        }
                        break;
                }
            }
            return null;
        }
    }

}
