/*
 * Binds a list of chapters to cards that show each chapter's name, and passes a tap on a card to
 * the listener given at construction, along with the chapter and the position it was bound at. The
 * caller owns the list, and the adapter reads it on every bind and count.
 */
package com.lannofen.eteamcqs.Adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannofen.eteamcqs.Models.Chapter;
import com.lannofen.eteamcqs.R;

import java.util.ArrayList;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterHolder> {

    Context context;
    ArrayList<Chapter> list = new ArrayList<>();
    ChapterItemClickListener listener;

    public ChapterAdapter(Context context, ArrayList<Chapter> list, ChapterItemClickListener listener) {
        this.context = context;
        // The caller's list replaces the empty initial one, so later changes to it show up once
        // the adapter is notified.
        this.list = list;
        this.listener = listener;
    }

    public interface ChapterItemClickListener
    {
        void onChapterItemClicked(Chapter chapter, int chapterposition);
    }

    @Override
    public ChapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false);
        return new ChapterHolder(view);
    }

    @Override
    public void onBindViewHolder(ChapterHolder holder, final int position) {

        final Chapter chapter = list.get(position);

        // A final copy of the position at bind time, which is what the click listener reports. It
        // is refreshed only when the card is bound again.
        final int chapterposition = position;
        holder.txt_chapter.setText(chapter.getName());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChapterItemClicked(chapter, chapterposition);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ChapterHolder extends RecyclerView.ViewHolder {
        TextView txt_chapter;
        CardView cardView;

        public ChapterHolder(View itemView) {
            super(itemView);
            txt_chapter = (TextView) itemView.findViewById(R.id.txt_chapter);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
        }
    }
}
