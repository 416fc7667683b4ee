/*
 * Routes a click to one of two MessageAdapter handlers by action code, also passing a view holder
 * and an adapter position. The holder is cast to the type that handler expects, so the action code
 * and holder type must be paired correctly when the listener is built.
 */
package com.beldetro.pro.uikit.ui_components.messages.message_list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetro.pro.models.BaseMessage;

public final class MessageHolderClickListener implements View.OnClickListener {
    public final int action;
    public final MessageAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final BaseMessage message;
    /**
     * Captured once at construction, so handlers receive the position as it was when this listener
     * was created.
     */
    public final int position;

    /**
     * Argument order differs from field order: the position comes before the action.
     */
    public MessageHolderClickListener(MessageAdapter messageAdapter, BaseMessage baseMessage, RecyclerView.ViewHolder viewHolder, int position, int action) {
        this.action = action;
        this.adapter = messageAdapter;
        this.message = baseMessage;
        this.holder = viewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 requires a GroupCallMessageViewHolder and any other action requires a
        // LinkMessageViewHolder; a mismatch throws ClassCastException only when the view is
        // clicked.
        switch (this.action) {
            case 0:
                MessageAdapter.showCallDetails(this.adapter, this.message, (MessageAdapter.GroupCallMessageViewHolder) this.holder, this.position, view);
                return;
            default:
                MessageAdapter.openLink(this.adapter, this.message, (MessageAdapter.LinkMessageViewHolder) this.holder, this.position, view);
                return;
        }
    }
}
