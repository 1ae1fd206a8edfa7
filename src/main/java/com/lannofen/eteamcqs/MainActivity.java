/*
 * Launcher screen: makes sure the bundled database file is present, then lists the subjects read
 * from it and opens ChaptersActivity for the tapped subject with its id. A History button opens
 * HistoryActivity. The Quiz box is read at tap time rather than when the list is built, so ticking
 * it after the list appears still takes effect.
 */
package com.lannofen.eteamcqs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.lannofen.eteamcqs.Adapters.SubjectAdapter;
import com.lannofen.eteamcqs.Helpers.DataHelper;
import com.lannofen.eteamcqs.Models.Subject;

import java.util.ArrayList;

/**
 * The launcher. Copies the bundled database on first start, lists the subjects and opens a
 * subject's chapters, in quiz mode when the Quiz box is ticked.
 */
public class MainActivity extends AppCompatActivity {

    Context context;
    DataHelper dataHelper;
    RecyclerView recyclerView;
    ArrayList<Subject> list_subjects;
    SubjectAdapter subjectAdapter;
    CheckBox chk_quiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;

        // The content tables exist only in the bundled file, so it must be in place before
        // anything opens the database.
        dataHelper = new DataHelper(context);
        // The copy runs only when the file is missing, so a database that is already present is
        // not copied over again.
        if (!dataHelper.isDatabaseExist(context)) {
            dataHelper.copyDatabase(context);
        }

        chk_quiz = (CheckBox) findViewById(R.id.chk_quiz);
        findViewById(R.id.btn_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, HistoryActivity.class));
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_subjects);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // When listSubjects returns null, no adapter is set and the list stays empty.
        list_subjects = dataHelper.listSubjects();
        if (list_subjects != null) {
            subjectAdapter = new SubjectAdapter(context, list_subjects, new SubjectAdapter.OnSubjectClickListener() {
                @Override
                public void OnSubjectItemClicked(Subject subject) {
                    Intent intent = new Intent(context, ChaptersActivity.class);
                    intent.putExtra("subject_id", subject.getId());
                    // Only a ticked box adds the "quiz" extra; an unticked box sends no extra at
                    // all rather than a "no" value.
                    if (chk_quiz.isChecked()) {
                        intent.putExtra("quiz", "yes");
                    }
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(subjectAdapter);
        }
    }
}
