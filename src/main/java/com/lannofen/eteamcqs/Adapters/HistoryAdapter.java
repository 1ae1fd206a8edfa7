/*
 * Binds a list of History records to RecyclerView rows inflated from item_history, writing each
 * record's name and date into the row's two text views. The adapter keeps the list it was given
 * and reads it at each bind and count, so later changes to that list show only after the adapter
 * is notified.
 */
package com.lannofen.eteamcqs.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannofen.eteamcqs.Models.History;
import com.lannofen.eteamcqs.R;

import java.util.ArrayList;

/**
 * Shows each stored quiz result with its name and date.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> {

    ArrayList<History> list;
    Context context;

    public HistoryAdapter(ArrayList<History> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the item layout's parameters apply while
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        return new HistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        History history = list.get(position);
        holder.txt_name.setText(history.name);
        holder.txt_date.setText(history.date);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the two text views once, when the row is created, so a bind does not search the
     * view tree again.
     */
    static class HistoryHolder extends RecyclerView.ViewHolder {
        TextView txt_name;
        TextView txt_date;

        public HistoryHolder(View itemView) {
            super(itemView);
            txt_name = (TextView) itemView.findViewById(R.id.txt_history_name);
            txt_date = (TextView) itemView.findViewById(R.id.txt_history_date);
        }
    }
}
