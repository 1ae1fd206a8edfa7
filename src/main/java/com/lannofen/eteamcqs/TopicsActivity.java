/*
 * Lists the topics of one chapter of a subject, both named by ids in the launching intent. A
 * tapped topic opens McqsActivity with the subject, chapter and topic ids and the topicwise fetch
 * type. The Up arrow acts as Back.
 */
package com.lannofen.eteamcqs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lannofen.eteamcqs.Adapters.TopicsAdapter;
import com.lannofen.eteamcqs.Helpers.DataHelper;
import com.lannofen.eteamcqs.Models.Chapter;
import com.lannofen.eteamcqs.Models.Subject;
import com.lannofen.eteamcqs.Models.Topic;

import java.util.ArrayList;

public class TopicsActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ArrayList<Topic> list_topics;
    TopicsAdapter adapter;
    DataHelper dataHelper;
    Context context;
    Subject subject;
    Chapter chapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics);

        // Both calls assume the theme supplies an action bar, since without one
        // getSupportActionBar returns null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        context = this;
        dataHelper = new DataHelper(context);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_topics);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Missing extras default to 0, which fails the check below. list_topics then stays null
        // and no adapter is set, leaving the list empty.
        int subject_id = getIntent().getIntExtra("subject_id", 0);
        int chapter_id = getIntent().getIntExtra("chapter_id", 0);

        if (subject_id > 0 && chapter_id > 0) {
            subject = dataHelper.getSubject(subject_id);
            chapter = dataHelper.getChapter(chapter_id);
            getSupportActionBar().setTitle(chapter.getName());
            list_topics = dataHelper.listTopics(subject_id, chapter_id);
        }

        if (list_topics != null) {
            adapter = new TopicsAdapter(context, list_topics, new TopicsAdapter.TopicItemClickListener() {
                @Override
                public void onTopicItemClicked(Topic topic) {
                   // subject and chapter were loaded in the same branch that filled list_topics,
                   // and that is the only path on which this listener is created.
                   Intent intent = new Intent(context, McqsActivity.class);
                    intent.putExtra("subject_id", subject.getId());
                    intent.putExtra("chapter_id", chapter.getId());
                    intent.putExtra("topic_id", topic.getId());
                    intent.putExtra("mcqfetchtype", "topicwise");
                    startActivity(intent);
                }
            });

            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back, returning to whichever screen launched this one, and returning
        // true marks the navigation as handled.
        onBackPressed();
        return true;
    }
}
