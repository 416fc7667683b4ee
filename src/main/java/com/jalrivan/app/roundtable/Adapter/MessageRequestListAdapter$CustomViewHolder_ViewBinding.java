/*
 * Binder for the message-request row holder: the constructor looks up each annotated view in the
 * given row view and stores it on the holder, and unbind later nulls those fields, so it must
 * follow the constructor.
 */
package com.jalrivan.app.roundtable.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalrivan.app.R;

import butterknife.internal.Utils;

public class MessageRequestListAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    private MessageRequestListAdapter$CustomViewHolder target;

    public MessageRequestListAdapter$CustomViewHolder_ViewBinding(MessageRequestListAdapter$CustomViewHolder holder, View view) {
        this.target = holder;


        // findRequiredView fails with a message naming the field when the id is absent from the
        // row, and castView fails when the view found is not of the expected class.
        holder.speaker = Utils.castView(Utils.findRequiredView(view, R.id.username, "field 'speaker'"), R.id.username, "field 'speaker'", TextView.class);
        holder.online_status = Utils.castView(Utils.findRequiredView(view, R.id.online_status, "field 'online_status'"), R.id.online_status, "field 'online_status'", ImageView.class);
        holder.lastMessageTime = Utils.castView(Utils.findRequiredView(view, R.id.time, "field 'lastMessageTime'"), R.id.time, "field 'lastMessageTime'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one ends by clearing target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.speaker = null;
        target.online_status = null;
        target.lastMessageTime = null;
        target = null;
    }
}
