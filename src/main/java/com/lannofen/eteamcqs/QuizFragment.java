package com.lannofen.eteamcqs;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannofen.eteamcqs.Adapters.QuestionAdapter;
import com.lannofen.eteamcqs.Helpers.GlobalHelper;
import com.lannofen.eteamcqs.Models.Option;
import com.lannofen.eteamcqs.Models.Question;
import com.lannofen.eteamcqs.Models.Quiz;

/**
 * Shows one quiz question with its options, the answer not marked. A tap on an option records its
 * serial in the Quiz that QuizActivity keeps and marks it as the pick.
 */
public class QuizFragment extends Fragment {

    Quiz quiz;
    TextView checkedSerial;

    /**
     * The Quiz is made here, because QuizActivity reads getQuiz() right after this call.
     */
    public static QuizFragment newInstance(Question question) {
        QuizFragment fragment = new QuizFragment();
        fragment.quiz = new Quiz();
        fragment.quiz.setQuestion(question);
        Bundle args = new Bundle();
        args.putSerializable("quiz", fragment.quiz);
        fragment.setArguments(args);
        return fragment;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (quiz == null) {
            // recreated by the system: the arguments hold the Quiz
            quiz = (Quiz) getArguments().getSerializable("quiz");
        }
        View view = inflater.inflate(R.layout.content_question, container, false);
        Question question = quiz.getQuestion();
        GlobalHelper.showContent(view, question.getQuestion(), question.getIsmath(), question.getImage());

        // An answer of -1 matches no serial, so the rows are built without the answer marked.
        QuestionAdapter optionRows = new QuestionAdapter(getContext(), null);
        LinearLayout ll_options = (LinearLayout) view.findViewById(R.id.ll_options);
        for (final Option option : question.options) {
            View row = optionRows.addOption(option, -1);
            final TextView serial = (TextView) row.findViewById(R.id.serial_quizOption);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkedSerial != null) {
                        checkedSerial.setTextColor(Color.BLACK);
                        checkedSerial.setBackgroundResource(0);
                    }
                    serial.setTextColor(Color.WHITE);
                    serial.setBackgroundResource(R.drawable.circle_selected);
                    checkedSerial = serial;
                    quiz.setCheckedoption(option.getSerial());
                }
            });
            ll_options.addView(row);
        }
        return view;
    }
}
