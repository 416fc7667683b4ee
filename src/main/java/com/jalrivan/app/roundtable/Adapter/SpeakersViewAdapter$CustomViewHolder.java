/*
 * Holder for a speaker row with one Butter Knife-annotated text view, filled by the companion
 * binding class; its click handler does nothing.
 */
package com.jalrivan.app.roundtable.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalrivan.app.R;

public class SpeakersViewAdapter$CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.speaker)
    TextView speaker;

    protected SpeakersViewAdapter$CustomViewHolder() {
        super(null);
    }

    @Override
    public void onClick(View v) {
    }
}
