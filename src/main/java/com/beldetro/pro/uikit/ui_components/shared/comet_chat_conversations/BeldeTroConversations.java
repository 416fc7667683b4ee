package com.beldetro.pro.uikit.ui_components.shared.comet_chat_conversations;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list view the forward screen shows conversations in: a vertical RecyclerView.
 */
public class BeldeTroConversations extends RecyclerView {
    public BeldeTroConversations(Context context) {
        this(context, null);
    }

    public BeldeTroConversations(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
