/*
 * Renders each question of a list as a card. On every bind the question text is decrypted with the
 * shared Encryption instance and shown either as math in a MathView or as HTML in a TextView.
 * Image bytes are decoded into bitmaps, and the option rows are rebuilt through addOption with the
 * correct answer's number marked. The card also gets a year label, a reason button that opens
 * ReasonActivity with the Reason as an extra, and, unless the app is purchased, an ad on odd
 * positions. Because holders are recycled, each branch sets or clears every view it touches.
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
import com.lannofen.eteamcqs.Models.Reason;
import com.lannofen.eteamcqs.R;
import com.lannofen.eteamcqs.ReasonActivity;

import java.util.ArrayList;

import katex.hourglass.in.mathlib.MathView;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionHolder> {

    private static final String TAG = "eteamcqs";
    Context context;
    public ArrayList<Question> list = new ArrayList<>();
    /**
     * One instance serves every bind, for both question and option text.
     */
    Encryption encryption = Encryption.getDefault("ENCRYPTION_KEY_PLACEHOLDER", "ENCRYPTION_SALT_PLACEHOLDER", new byte[16]);


    public QuestionAdapter(Context context, ArrayList<Question> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public QuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mcq, parent, false);
        return new QuestionHolder(view);
    }

    @Override
    public void onBindViewHolder(final QuestionHolder holder, final int position) {

        final Question question = list.get(position);

        // Only non-empty question text is decrypted and shown; otherwise both views are cleared.
        if (question.getQuestion() != null && question.getQuestion().length() > 0) {
            String decryp_question = "";

            // If decrypt throws, the error is logged, the text stays empty and the bind carries on.
            try {
                decryp_question = encryption.decrypt(question.getQuestion());

            } catch (Exception ex) {
                Log.e(TAG, "Question: " + ex.toString());
            }

            // An ismath of 1 selects the math view, and any other value selects the HTML text
            // view. The unused view is blanked and hidden so a recycled card never shows both.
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
        } else {
            holder.textview_mcq.setText("");
            holder.mathview_mcq.setDisplayText("");
        }

        if (question.getImage() != null) {
            holder.img_mcq.setVisibility(View.VISIBLE);
            // The image bytes are decoded again on each bind, and the bitmap is not cached.
            Bitmap bitmap = BitmapFactory.decodeByteArray(question.getImage(), 0,
                    question.getImage().length);
            holder.img_mcq.setImageBitmap(bitmap);
        } else {
            // recycled holders may still show a previous question's image
            holder.img_mcq.setImageBitmap(null);
            holder.img_mcq.setVisibility(View.GONE);
        }

        // Clearing comes first because a recycled holder still holds the previous question's rows,
        // which would otherwise pile up below the new ones.
        holder.ll_options.removeAllViews();
        if (question.options != null && question.options.size() > 0) {
            for (Option option : question.options) {
                holder.ll_options.addView(addOption(option, question.getAnswer()));
            }
        }

        if (question.year != null) {
            // The year is optional, and without it the label is emptied rather than keeping text
            // from a recycled card.
            holder.txt_year.setText("Year: " + question.year.getYear());
        } else {
            holder.txt_year.setText("");
        }

        // The button is active only for a reason with non-empty text. A reason that is set must
        // have non-null text, because length() is called on it.
        if (question.reason != null && question.reason.getReason().length() > 0) {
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
            holder.txt_reason.setText("Self Explainatory");
            holder.txt_reason.setTextColor(Color.BLACK);
            holder.txt_reason.setBackgroundResource(R.drawable.rectangle_noreason);
            // Removing the listener keeps a recycled card from opening the previous question's
            // reason.
            holder.txt_reason.setOnClickListener(null);
        }

        if (!GlobalHelper.isAppPurchased)
        {
            // Only odd positions load an ad: position 0 has none, 1 has one, 2 none and 3 one. So
            // every second card carries an ad, and a new request is made each time it is bound.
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

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Builds one option row. Serials are 0-based and shown plus one, so serial 2 appears as 3, and
     * when the serial equals answer that number turns white on the selected circle. The image,
     * text and math views stay as inflated unless the option fills them.
     */
    public View addOption(Option option, int answer) {
        String decryp_option = "";

        // Inflated with no parent, so the row's root layout parameters are not applied, and the
        // LinearLayout supplies default ones when the row is added.
        View layoutSection = LayoutInflater.from(context).inflate(R.layout.item_quizoption, null);
        TextView serial = (TextView) layoutSection.findViewById(R.id.serial_quizOption);
        serial.setVisibility(View.VISIBLE);
        serial.setText(String.valueOf(option.getSerial() + 1));

        if (answer == option.getSerial()) {
            serial.setTextColor(Color.WHITE);
            serial.setBackgroundResource(R.drawable.circle_selected);
        }

        if (option.getImage() != null) {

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
     * Caches the views of one item_mcq card so each bind sets them without searching the layout
     * again.
     */
    static class QuestionHolder extends RecyclerView.ViewHolder {
        TextView textview_mcq;
        ImageView img_mcq;
        LinearLayout ll_options;
        LinearLayout content_main;
        TextView txt_year;
        TextView txt_reason;
        MathView mathview_mcq;
        AdView adView;

        public QuestionHolder(View itemView) {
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
     * Tests the lowest bit, so 3 gives true and 4 gives false.
     */
    boolean isOdd(int val) {
        return (val & 0x01) != 0;
    }

    /**
     * Passes the Reason itself as the "reason" extra, which putExtra accepts only for a
     * Serializable or Parcelable type. ReasonActivity is started from the adapter's context.
     */
    public void showReason(Reason reason) {
        Intent intent = new Intent(context, ReasonActivity.class);
        intent.putExtra("reason", reason);
        context.startActivity(intent);
    }
}
