/*
 * Serves three click actions on a message with one listener class, chosen by an int code fixed at
 * construction. Each action is forwarded to a static MessageAdapter method along with the adapter,
 * the message and the clicked view.
 */
package com.beldetro.pro.uikit.ui_components.messages.message_list;

import android.view.View;

import com.beldetro.pro.models.BaseMessage;

public final class MessageActionClickListener implements View.OnClickListener {
    public final int action;
    public final MessageAdapter adapter;
    public final BaseMessage message;

    public MessageActionClickListener(MessageAdapter messageAdapter, BaseMessage baseMessage, int i) {
        this.action = i;
        this.adapter = messageAdapter;
        this.message = baseMessage;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 goes to onMessageClick and 1 to copyMessage; every other value, not just 2, falls
        // through to handleMessageClick.
        switch (this.action) {
            case 0:
                MessageAdapter.onMessageClick(this.adapter, this.message, view);
                return;
            case 1:
                MessageAdapter.copyMessage(this.adapter, this.message, view);
                return;
            default:
                MessageAdapter.handleMessageClick(this.adapter, this.message, view);
                return;
        }
    }
}
