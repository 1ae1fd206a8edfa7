/*
 * Reads a question count for the quiz of one chapter and passes it to QuizActivity as "mcqLimit",
 * along with the subject and chapter ids this screen received. An empty or zero entry shows a
 * toast and starts nothing.
 */
package com.lannofen.eteamcqs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Asks how many MCQs the quiz of one chapter takes, then starts QuizActivity.
 */
public class StartQuizActivity extends AppCompatActivity {

    Context context;
    EditText edt_mcqlimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_quiz);
        context = this;

        // A missing extra defaults to 0 and is forwarded unchanged.
        final int subject_id = getIntent().getIntExtra("subject_id", 0);
        final int chapter_id = getIntent().getIntExtra("chapter_id", 0);
        edt_mcqlimit = (EditText) findViewById(R.id.edt_mcqlimit);

        findViewById(R.id.btn_startquiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edt_mcqlimit.getText().toString();
                // Empty text counts as 0, so it gets the same prompt as an entered 0; an entry of
                // "12" parses to 12 and is passed on.
                int limit = text.isEmpty() ? 0 : Integer.parseInt(text);
                // QuizActivity needs one question at least.
                if (limit == 0) {
                    Toast.makeText(context, "Enter the number of MCQs", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(context, QuizActivity.class);
                intent.putExtra("subject_id", subject_id);
                intent.putExtra("chapter_id", chapter_id);
                intent.putExtra("mcqLimit", limit);
                startActivity(intent);
            }
        });
    }
}
