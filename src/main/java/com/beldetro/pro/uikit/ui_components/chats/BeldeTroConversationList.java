/*
 * Conversation list built on BeldeTroListFragment. load fetches the conversations, and titleOf and
 * subtitleOf turn each one into a row. extrasOf builds the Bundle of type, name and uid or guid
 * that both the long-press action sheet and the message screen read. The action button and a
 * completed delete both call refresh. The click listener is static, so the one that was set
 * applies to every instance until it is replaced.
 */
package com.beldetro.pro.uikit.ui_components.chats;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beldetro.pro.core.BeldeTro;
import com.beldetro.pro.models.BaseMessage;
import com.beldetro.pro.models.Conversation;
import com.beldetro.pro.models.Group;
import com.beldetro.pro.models.MediaMessage;
import com.beldetro.pro.models.TextMessage;
import com.beldetro.pro.models.User;
import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageListActivity;
import com.beldetro.pro.uikit.ui_components.shared.BeldeTroListFragment;
import com.beldetro.pro.uikit.ui_resources.utils.item_clickListener.OnItemClickListener;

import java.util.List;

/**
 * The logged-in user's conversations, latest first, with their last message. A tap goes to the
 * listener set with setItemClickListener, else opens the conversation.
 */
public class BeldeTroConversationList extends BeldeTroListFragment<Conversation> {
    /**
     * Static, so it outlives any one fragment; setting null restores the default of opening the
     * message screen.
     */
    private static OnItemClickListener<Conversation> itemClickListener;

    public static void setItemClickListener(OnItemClickListener<Conversation> listener) {
        itemClickListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super.onViewCreated runs first; actionButton is the base class's field and is used only
        // after that call.
        view.findViewById(R.id.clear_search).setOnClickListener(v -> handleClick(this, v));
        actionButton.setText(R.string.refresh);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(v -> onRefreshClick(this, v));
    }

    /** The clear button empties the search. */
    public static void handleClick(BeldeTroConversationList list, View view) {
        list.clearSearch();
    }

    public static void onRefreshClick(BeldeTroConversationList list, View view) {
        list.refresh();
    }

    @Override
    protected void load(BeldeTro.CallbackListener<List<Conversation>> listener) {
        BeldeTro.fetchConversations(listener);
    }

    @Override
    protected String titleOf(Conversation conversation) {
        if (conversation.getConversationWith() instanceof Group) return ((Group) conversation.getConversationWith()).getName();
        // Anything that is not a Group is cast to User, and the uid is shown when the name is
        // null.
        User user = (User) conversation.getConversationWith();
        return user.getName() != null ? user.getName() : user.getUid();
    }

    @Override
    protected String subtitleOf(Conversation conversation) {
        // Text messages show their text, media messages their type, other kinds their category,
        // and a missing last message an empty subtitle.
        BaseMessage last = conversation.getLastMessage();
        if (last instanceof TextMessage) return ((TextMessage) last).getText();
        if (last instanceof MediaMessage) return last.getType();
        return last == null ? "" : last.getCategory();
    }

    /** A long press offers the conversation's actions. */
    @Override
    protected boolean onItemLongClick(Conversation conversation) {
        CometConversationActions actions = new CometConversationActions();
        actions.setArguments(extrasOf(conversation));
        // After a successful delete the list is refreshed, so the removed conversation drops out.
        actions.setOnDeleted(this::refresh);
        actions.show(getChildFragmentManager(), "conversation_actions");
        return true;
    }

    private Bundle extrasOf(Conversation conversation) {
        Bundle extras = new Bundle();
        // The type is stored as given; CometConversationActions compares it with
        // BeldeTro.RECEIVER_TYPE_GROUP to choose between guid and uid.
        extras.putString("type", conversation.getConversationType());
        extras.putString("name", titleOf(conversation));
        if (conversation.getConversationWith() instanceof Group) {
            extras.putString("guid", ((Group) conversation.getConversationWith()).getGuid());
        } else {
            extras.putString("uid", ((User) conversation.getConversationWith()).getUid());
        }
        return extras;
    }

    @Override
    protected void onItemClick(Conversation conversation, int position) {
        // A set listener fully replaces the default navigation.
        if (itemClickListener != null) {
            itemClickListener.OnItemClick(conversation, position);
            return;
        }
        Intent intent = new Intent(getContext(), BeldeTroMessageListActivity.class);
        intent.putExtras(extrasOf(conversation));
        startActivity(intent);
    }
}
