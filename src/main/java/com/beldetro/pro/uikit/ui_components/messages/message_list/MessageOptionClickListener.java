/*
 * Routes a click on one of four message options to a static MessageAdapter handler picked by the
 * action code stored at construction.
 */
package com.beldetro.pro.uikit.ui_components.messages.message_list;

import android.view.View;

import com.beldetro.pro.models.BaseMessage;

public final class MessageOptionClickListener implements View.OnClickListener {
    public final int action;
    public final MessageAdapter adapter;
    public final BaseMessage message;

    public MessageOptionClickListener(MessageAdapter messageAdapter, BaseMessage baseMessage, int i) {
        this.action = i;
        this.adapter = messageAdapter;
        this.message = baseMessage;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 2 select showMessageInfo, replyPrivately and mentionSender. Every other
        // value, including negative ones, calls openThread, so a new option needs its own case
        // placed before default.
        switch (this.action) {
            case 0:
                MessageAdapter.showMessageInfo(this.adapter, this.message, view);
                return;
            case 1:
                MessageAdapter.replyPrivately(this.adapter, this.message, view);
                return;
            case 2:
                MessageAdapter.mentionSender(this.adapter, this.message, view);
                return;
            default:
                MessageAdapter.openThread(this.adapter, this.message, view);
                return;
        }
    }
}
