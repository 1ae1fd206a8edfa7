/*
 * Shows a result review in which each Quiz pairs a question with the option the user checked. Each
 * card shows the decrypted question, its image, year and reason button as the question list does,
 * with option numbers coloured to mark the right answer and a wrong choice. Option rows are
 * rebuilt on each bind through addOption, which compares each option's serial with the answer and
 * the checked option. Unless the app is purchased, odd positions load an ad. Recycled holders are
 * reset by setting or clearing every view in each branch.
 */
package com.lannofen.eteamcqs.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lannofen.eteamcqs.Encryption.Encryption;
import com.lannofen.eteamcqs.Helpers.GlobalHelper;
import com.lannofen.eteamcqs.Models.Option;
import com.lannofen.eteamcqs.Models.Question;
import com.lannofen.eteamcqs.Models.Quiz;
import com.lannofen.eteamcqs.Models.Reason;
import com.lannofen.eteamcqs.R;
import com.lannofen.eteamcqs.ReasonActivity;

import java.util.ArrayList;

import katex.hourglass.in.mathlib.MathView;

public class ResultDetailsAdapter extends RecyclerView.Adapter<ResultDetailsAdapter.ResultDetailsHolder> {

    private static final String TAG = "eteamcqs";
    Context context;
    ArrayList<Quiz> list = new ArrayList<>();
    /**
     * Shared by every bind and by every option row.
     */
    Encryption encryption = Encryption.getDefault("ENCRYPTION_KEY_PLACEHOLDER", "ENCRYPTION_SALT_PLACEHOLDER", new byte[16]);

    public ResultDetailsAdapter(Context context, ArrayList<Quiz> list) {

        this.context = context;
        this.list = list;
    }

    @Override
    public ResultDetailsAdapter.ResultDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mcq, parent, false);
        return new ResultDetailsHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultDetailsHolder holder, int position) {

        // Position indexes the quiz list, and checkedoption travels with the quiz into each option
        // row.
        final Quiz quiz = list.get(position);
        // quiz.question must be non-null. Its text is decrypted whatever its length, and any
        // exception from decrypt is logged and leaves it empty.
        final Question question = quiz.question;

        String decryp_question = "";
        try {
            decryp_question = encryption.decrypt(question.getQuestion());

        } catch (Exception ex) {
            Log.e(TAG, "Question: " + ex.toString());
        }

        // An ismath of 1 shows the math view and blanks the text view, and any other value does
        // the reverse, so a recycled card shows only one.
        if (question.getIsmath() == 1) {
            holder.textview_mcq.setText("");
            holder.textview_mcq.setVisibility(View.GONE);
            holder.mathview_mcq.setVisibility(View.VISIBLE);
            holder.mathview_mcq.setDisplayText(decryp_question);
        } else {
            holder.mathview_mcq.setDisplayText("");
            holder.mathview_mcq.setVisibility(View.GONE);
            holder.textview_mcq.setVisibility(View.VISIBLE);

            holder.textview_mcq.setText(Html.fromHtml(decryp_question));
        }

        if (question.getImage() != null) {
            holder.img_mcq.setVisibility(View.VISIBLE);
            // Decoded afresh on each bind.
            Bitmap bitmap = BitmapFactory.decodeByteArray(question.getImage(), 0,
                    question.getImage().length);
            holder.img_mcq.setImageBitmap(bitmap);
        } else {
            // recycled holders may still show a previous question's image
            holder.img_mcq.setImageBitmap(null);
            holder.img_mcq.setVisibility(View.GONE);
        }

        // Old rows from a recycled holder are dropped before the current question's rows are
        // added.
        holder.ll_options.removeAllViews();
        if (question.options != null && question.options.size() > 0) {
            for (Option option : question.options) {
                holder.ll_options.addView(addOption(option, question.getAnswer(), quiz.checkedoption));
            }
        }

        if (question.year != null) {
            // Without a year the label is emptied, so a recycled card shows no stale year.
            holder.txt_year.setText("Year: " + question.year.getYear());
        } else {
            holder.txt_year.setText("");
        }

        // Unlike the question list, this needs only non-null reason text, so an empty reason text
        // still gets an active Reason button.
        if (question.reason != null && question.reason.getReason() != null) {
            holder.txt_reason.setText("Reason");
            holder.txt_reason.setTextColor(Color.WHITE);
            holder.txt_reason.setBackgroundResource(R.drawable.rectangle);
            holder.txt_reason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReason(question.reason);
                }
            });

        } else {
            holder.txt_reason.setText("Self Explanotry");
            holder.txt_reason.setTextColor(Color.BLACK);
            holder.txt_reason.setBackgroundResource(R.drawable.rectangle_noreason);
            // Clearing the listener stops a recycled card from opening an earlier reason.
            holder.txt_reason.setOnClickListener(null);
        }

        if (!GlobalHelper.isAppPurchased)
        {
            // Ads appear on odd positions only, for example 1 and 3 but not 0 and 2, with a fresh
            // request on each bind.
            if (isOdd(position))
            {
                final AdRequest adRequest = new AdRequest.Builder()
                        .build();

                holder.adView.loadAd(adRequest);
                holder.adView.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.adView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lowest-bit test: 5 gives true and 6 gives false.
     */
    boolean isOdd(int val) {
        return (val & 0x01) != 0;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The four checks run in order, and a later match overwrites an earlier one. With answer 2 and
     * checked 2, option 2 is green. With answer 2 and checked 1, option 2 is green and option 1 is
     * red. With answer 2 and checked -1, option 2 first turns green and then the last check
     * changes it to the selected circle. The numbers shown are serial plus one.
     */
    public View addOption(Option option, int answer, int checked) {
        String decryp_option = "";

        // Inflated with no parent, so ll_options gives the row default layout parameters when it
        // is added.
        View layoutSection = LayoutInflater.from(context).inflate(R.layout.item_quizoption, null);
        TextView serial = (TextView) layoutSection.findViewById(R.id.serial_quizOption);
        serial.setVisibility(View.VISIBLE);
        serial.setText(String.valueOf(option.getSerial() + 1));

        if (answer == option.getSerial() && answer == checked) {
            serial.setTextColor(Color.WHITE);
            serial.setBackgroundResource(R.drawable.circle_green);
        }

        if (answer == option.getSerial() && answer != checked) {
            serial.setTextColor(Color.WHITE);
            serial.setBackgroundResource(R.drawable.circle_green);

        }

        if (checked == option.getSerial() && answer != checked) {
            serial.setTextColor(Color.WHITE);
            serial.setBackgroundResource(R.drawable.circle_red);
        }

        // This check runs after the green ones, so with checked -1 it decides the look of the
        // answer option.
        if (answer == option.getSerial() && checked == -1) {
            serial.setTextColor(Color.WHITE);
            serial.setBackgroundResource(R.drawable.circle_selected);
        }


        if (option.getImage() != null) {

            // Option images are decoded each time the row is built and are shown only when bytes
            // exist.
            Bitmap bitmap = BitmapFactory.decodeByteArray(option.getImage(), 0, option.getImage().length);
            ImageView imageView = (ImageView) layoutSection.findViewById(R.id.imageview_quizOption);
            imageView.setImageBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);

        }

        // Empty option text skips decryption and leaves the text and math views as inflated. A
        // failed decrypt is logged and shows empty text.
        if (option.getOption().length() > 0) {

            try {
                decryp_option = encryption.decrypt(option.getOption());

            } catch (Exception ex) {
                Log.e(TAG, "Option: " + ex.toString());
            }

            if (option.getIsmath() == 1)
            {
                MathView mathView = (MathView) layoutSection.findViewById(R.id.mathview_quizOption);
                mathView.setDisplayText(decryp_option);
                mathView.setVisibility(View.VISIBLE);
            }
            else
            {
                TextView textView = (TextView) layoutSection.findViewById(R.id.textview_quizOption);
                textView.setText(Html.fromHtml(decryp_option));
                textView.setVisibility(View.VISIBLE);
            }
        }
        return layoutSection;
    }

    /**
     * Holds the item_mcq views, looked up once per card, from the same layout the question list
     * inflates.
     */
    static class ResultDetailsHolder extends RecyclerView.ViewHolder {
        MathView mathview_mcq;
        TextView textview_mcq;
        ImageView img_mcq;
        LinearLayout ll_options;
        LinearLayout content_main;
        TextView txt_year;
        TextView txt_reason;
        AdView adView;

        public ResultDetailsHolder(View itemView) {
            super(itemView);
            mathview_mcq = (MathView) itemView.findViewById(R.id.mathview_mcq);
            textview_mcq = (TextView) itemView.findViewById(R.id.textview_mcq);
            img_mcq = (ImageView) itemView.findViewById(R.id.img_mcqs);
            ll_options = (LinearLayout) itemView.findViewById(R.id.ll_options);
            content_main = (LinearLayout) itemView.findViewById(R.id.content_main);
            txt_year = (TextView) itemView.findViewById(R.id.txt_year);
            txt_reason = (TextView) itemView.findViewById(R.id.txt_reason);
            adView = (AdView) itemView.findViewById(R.id.adView);
        }
    }

    /**
     * Sends the Reason as the "reason" extra, so it must be Serializable or Parcelable for
     * putExtra. The activity starts from the adapter's context.
     */
    public void showReason(Reason reason) {
        Intent intent = new Intent(context, ReasonActivity.class);
        intent.putExtra("reason", reason);
        context.startActivity(intent);
    }
}
