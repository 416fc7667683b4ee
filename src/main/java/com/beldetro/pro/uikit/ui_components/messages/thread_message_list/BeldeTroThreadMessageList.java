/*
 * Shows the replies to one message and lets the user add more. onCreateView reads the parent id
 * and conversation from the arguments, binds a ThreadAdapter to the same replies list this
 * fragment fills, and loads the conversation's messages, keeping those whose parent id matches.
 * While resumed, a message listener appends matching incoming replies, and onPause removes it.
 * sendReply sends a text message to the same receiver with the parent id set; its success callback
 * adds nothing, so a sent reply appears through the listener or a later load.
 */
package com.beldetro.pro.uikit.ui_components.messages.thread_message_list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetro.pro.core.BeldeTro;
import com.beldetro.pro.exceptions.BeldeTroException;
import com.beldetro.pro.models.BaseMessage;
import com.beldetro.pro.models.TextMessage;
import com.beldetro.pro.uikit.R;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * The replies to one message. Arguments: "parentId" (the message's id), "parentText", "type" with
 * "uid" or "guid" (its conversation). Replies are sent into the same conversation, marked with the
 * parent's id.
 */
public class BeldeTroThreadMessageList extends Fragment {
    private static final String LISTENER_ID = "BeldeTroThreadMessageList";

    /**
     * Owned here but shared by reference with the adapter, so every change to it must be followed
     * by an adapter notify call.
     */
    private final List<BaseMessage> replies = new ArrayList<>();
    private ThreadAdapter adapter;
    private RecyclerView replyList;
    private EditText composeBox;
    private int parentId;
    private String receiverType;
    private String receiverId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beldetro_thread, container, false);
        // With no arguments an empty Bundle is used, so parentId becomes 0 and receiverId stays
        // null, which makes load and sendReply return early.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        parentId = arguments.getInt("parentId");
        // Any type other than the group constant, including a missing one, is treated as a user
        // conversation.
        receiverType = BeldeTro.RECEIVER_TYPE_GROUP.equals(arguments.getString("type"))
                ? BeldeTro.RECEIVER_TYPE_GROUP : BeldeTro.RECEIVER_TYPE_USER;
        // The id key follows the resolved type: "guid" for a group, "uid" otherwise.
        receiverId = arguments.getString(BeldeTro.RECEIVER_TYPE_GROUP.equals(receiverType) ? "guid" : "uid");
        MaterialToolbar toolbar = view.findViewById(R.id.thread_toolbar);
        toolbar.setNavigationOnClickListener(v -> getParentFragmentManager().popBackStack());
        ((TextView) view.findViewById(R.id.tv_parent_message)).setText(arguments.getString("parentText"));
        replyList = view.findViewById(R.id.rv_thread_replies);
        replyList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ThreadAdapter(requireContext(), replies);
        replyList.setAdapter(adapter);
        composeBox = view.findViewById(R.id.et_thread_reply);
        view.findViewById(R.id.btn_send_reply).setOnClickListener(v -> sendReply());
        // Runs each time the view is created, so a recreated view refetches the whole
        // conversation.
        load();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        BeldeTro.addMessageListener(LISTENER_ID, new BeldeTro.MessageListener() {
            @Override
            public void onMessageReceived(BaseMessage message) {
                // Keeps only replies to this thread and skips a message the list already contains,
                // as judged by its equals, such as one already added by load.
                if (message.getParentMessageId() == parentId && !replies.contains(message)) {
                    replies.add(message);
                    // The new item sits at the last index: after a fourth reply is added, size is
                    // 4 and index 3 is inserted.
                    adapter.notifyItemInserted(replies.size() - 1);
                    scrollToLatestReply(BeldeTroThreadMessageList.this);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed by the same id it was added with, so callbacks stop touching the list and views
        // while paused.
        BeldeTro.removeMessageListener(LISTENER_ID);
    }

    private void load() {
        if (receiverId == null) return;
        BeldeTro.fetchMessages(receiverType, receiverId, new BeldeTro.CallbackListener<List<BaseMessage>>() {
            @Override
            public void onSuccess(List<BaseMessage> result) {
                // Replaces the list rather than merging. With parentId 0 every message whose
                // parent id is also 0 passes the filter.
                replies.clear();
                for (BaseMessage message : result) {
                    if (message.getParentMessageId() == parentId) replies.add(message);
                }
                adapter.notifyDataSetChanged();
                scrollToLatestReply(BeldeTroThreadMessageList.this);
            }

            @Override
            public void onError(BeldeTroException e) {
                // getContext is null once the fragment is detached, so the toast is skipped then.
                if (getContext() != null) Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sendReply() {
        String text = composeBox.getText().toString().trim();
        // Blank input after trimming, or no receiver, sends nothing and leaves the box as it was.
        if (TextUtils.isEmpty(text) || receiverId == null) return;
        // The box is cleared before the send finishes, and onError does not restore the text.
        composeBox.setText("");
        TextMessage reply = new TextMessage(receiverId, text, receiverType);
        reply.setParentMessageId(parentId);
        BeldeTro.sendMessage(reply, new BeldeTro.CallbackListener<TextMessage>() {
            @Override
            public void onSuccess(TextMessage result) {
            }

            @Override
            public void onError(BeldeTroException e) {
                if (getContext() != null) Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** While the keyboard shows, the latest reply stays in sight. */
    public void handleKeyboardVisibility(boolean keyboardVisible) {
        if (keyboardVisible) scrollToLatestReply(this);
    }

    /** Scrolls to the latest reply. */
    public static void scrollToLatestReply(BeldeTroThreadMessageList list) {
        // The empty check avoids scrolling to position -1.
        if (!list.replies.isEmpty()) list.replyList.scrollToPosition(list.replies.size() - 1);
    }

    /** scrollToLatestReply under the shrunk name the app's merged runnable (app.dispatch2 DispatchRunnable kind 10) calls. */
    public static void d0(BeldeTroThreadMessageList list) {
        // Forwards to scrollToLatestReply unchanged.
        scrollToLatestReply(list);
    }
}
