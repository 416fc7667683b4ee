/*
 * Either toggles expansion or toggles playback for a message, chosen by the stored action code and
 * delegated to MessageAdapter.
 */
package com.beldetro.pro.uikit.ui_components.messages.message_list;

import android.view.View;

import com.beldetro.pro.models.BaseMessage;

public final class MessageToggleClickListener implements View.OnClickListener {
    public final int action;
    public final MessageAdapter adapter;
    public final BaseMessage message;

    public MessageToggleClickListener(MessageAdapter messageAdapter, BaseMessage baseMessage, int i) {
        this.action = i;
        this.adapter = messageAdapter;
        this.message = baseMessage;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects toggleExpand; every other code, not just 1, reaches togglePlayback.
        switch (this.action) {
            case 0:
                MessageAdapter.toggleExpand(this.adapter, this.message, view);
                return;
            default:
                MessageAdapter.togglePlayback(this.adapter, this.message, view);
                return;
        }
    }
}
