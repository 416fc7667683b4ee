/*
 * Dispatches a click on a message menu entry to replyToMessage, deleteMessage or shareMessage on
 * MessageAdapter. The choice follows an int code given at construction, and the adapter, message
 * and view are passed along.
 */
package com.beldetro.pro.uikit.ui_components.messages.message_list;

import android.view.View;

import com.beldetro.pro.models.BaseMessage;

public final class MessageMenuClickListener implements View.OnClickListener {
    public final int action;
    public final MessageAdapter adapter;
    public final BaseMessage message;

    public MessageMenuClickListener(MessageAdapter messageAdapter, BaseMessage baseMessage, int i) {
        this.action = i;
        this.adapter = messageAdapter;
        this.message = baseMessage;
    }

    @Override
    public final void onClick(View view) {
        // Any code other than 0 or 1 leads to shareMessage, so an unexpected value never reaches
        // deleteMessage.
        switch (this.action) {
            case 0:
                MessageAdapter.replyToMessage(this.adapter, this.message, view);
                return;
            case 1:
                MessageAdapter.deleteMessage(this.adapter, this.message, view);
                return;
            default:
                MessageAdapter.shareMessage(this.adapter, this.message, view);
                return;
        }
    }
}
