/*
 * Lists Topic names in RecyclerView rows that reuse the chapter card layout and its txt_chapter
 * view, and hands the tapped Topic to the listener given at construction. The listener is called
 * on every tap, so the caller must supply one.
 */
package com.lannofen.eteamcqs.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannofen.eteamcqs.Models.Topic;
import com.lannofen.eteamcqs.R;

import java.util.ArrayList;

/**
 * Shows one card per topic, in the chapter card layout, and reports each tap with the topic.
 */
public class TopicsAdapter extends RecyclerView.Adapter<TopicsAdapter.TopicHolder> {

    Context context;
    ArrayList<Topic> list;
    TopicItemClickListener listener;

    public TopicsAdapter(Context context, ArrayList<Topic> list, TopicItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    /**
     * Implemented by the screen that opens a topic; it receives the Topic object bound to the
     * tapped row.
     */
    public interface TopicItemClickListener {
        void onTopicItemClicked(Topic topic);
    }

    @Override
    public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false);
        return new TopicHolder(view);
    }

    @Override
    public void onBindViewHolder(TopicHolder holder, int position) {
        final Topic topic = list.get(position);
        holder.txt_topic.setText(topic.getName());
        // A new listener is set at each bind and captures this position's topic, so a recycled row
        // reports the topic it now shows, not the one it was first created for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTopicItemClicked(topic);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the card's single text view once, when the row is created.
     */
    static class TopicHolder extends RecyclerView.ViewHolder {
        TextView txt_topic;

        public TopicHolder(View itemView) {
            super(itemView);
            txt_topic = (TextView) itemView.findViewById(R.id.txt_chapter);
        }
    }
}
