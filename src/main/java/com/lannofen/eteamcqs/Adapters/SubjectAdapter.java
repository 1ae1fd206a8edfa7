/*
 * Shows subjects as tiles with an image and an upper-case name, choosing the image from the
 * lower-cased subject name. A tap on the image goes to the listener given at construction. Names
 * other than the four known subjects get no image.
 */
package com.lannofen.eteamcqs.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannofen.eteamcqs.Models.Subject;
import com.lannofen.eteamcqs.R;

import java.util.ArrayList;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectHolder> {

    Context context;
    ArrayList<Subject> list = new ArrayList<>();

    public interface OnSubjectClickListener
    {
        void OnSubjectItemClicked(Subject subject);
    }

    OnSubjectClickListener listener;

    public SubjectAdapter(Context context, ArrayList<Subject> list, OnSubjectClickListener listener) {
        // Keeps the caller's list rather than a copy, so the caller's changes show once the
        // adapter is notified.
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public SubjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_subject, parent, false);
        return new SubjectHolder(view);
    }

    @Override
    public void onBindViewHolder(SubjectHolder holder, int position) {

        final Subject subject = list.get(position);
        // Lower-casing makes the match case-insensitive, so "Physics" matches the physics drawable
        // and is shown as PHYSICS. getName must not return null.
        String name = subject.getName().toLowerCase();

        // Only these four names pick a drawable. Any other name clears the image on this bind.
        if (name.equals("physics")) 
        {
            holder.image.setImageResource(R.drawable.phy);
        } 
        else if (name.equals("chemistry")) 
        {
            holder.image.setImageResource(R.drawable.che);
        } 
        else if (name.equals("biology")) 
        {
            holder.image.setImageResource(R.drawable.bio);
        } 
        else if (name.equals("english")) 
        {
            holder.image.setImageResource(R.drawable.eng);
        }
        else
        {
            holder.image.setImageDrawable(null);
        }

        // Only the image takes taps, and the label has no listener. A new listener is attached on
        // each bind, replacing the one from a recycled holder.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnSubjectItemClicked(subject);
            }
        });

        // The label comes from the lower-cased name, so mixed case such as "Biology" shows as
        // BIOLOGY.
        holder.text.setText(name.toUpperCase());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class SubjectHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;

        public SubjectHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_subject_image);
            text = (TextView) itemView.findViewById(R.id.item_subject_text);
        }
    }
}
