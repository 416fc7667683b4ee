/*
 * Row holder for a message-request list with three Butter Knife-annotated views (username, time,
 * online status); the fields stay null until the companion _ViewBinding class assigns them from a
 * row view.
 */
package com.jalrivan.app.roundtable.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalrivan.app.R;

class MessageRequestListAdapter$CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.username)
    TextView speaker;
    @BindView(R.id.time)
    TextView lastMessageTime;
    @BindView(R.id.online_status)
    ImageView online_status;

    protected MessageRequestListAdapter$CustomViewHolder() {
        super(null);
    }

    @Override
    public void onClick(View v) {
        throw null;
    }
}
