/*
 * Runs one conversation screen as a fragment. onCreateView resolves the receiver from the
 * arguments, titles the toolbar, builds the list over the messages list it shares with
 * MessageAdapter, wires the compose box to the send methods, adds a layout listener that detects
 * the keyboard, then loads the history. Between onResume and onPause a message listener appends
 * live top-level messages for this conversation, and MessageAdapter calls back into
 * insertInComposeBox and openThread. The send callbacks add nothing to the list; only the load and
 * the listener do.
 */
package com.beldetro.pro.uikit.ui_components.messages.message_list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetro.pro.core.BeldeTro;
import com.beldetro.pro.exceptions.BeldeTroException;
import com.beldetro.pro.models.Attachment;
import com.beldetro.pro.models.BaseMessage;
import com.beldetro.pro.models.MediaMessage;
import com.beldetro.pro.models.TextMessage;
import com.beldetro.pro.models.User;
import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.ui_components.shared.beldetroComposeBox.BeldeTroComposeBox;
import com.beldetro.pro.uikit.ui_components.groups.group_details.BeldeTroGroupDetailActivity;
import com.beldetro.pro.uikit.ui_components.messages.thread_message_list.BeldeTroThreadMessageList;
import com.beldetro.pro.uikit.ui_resources.utils.keyboard_utils.KeyboardVisibilityListener;
import com.google.android.material.appbar.MaterialToolbar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A conversation: with a user (arguments "type" = "user", "uid", "name") or in a group ("type" =
 * "group", "guid", "name" and the group's other extras). New messages appear as they are sent or
 * received.
 */
public class BeldeTroMessageList extends Fragment {
    /**
     * The same key adds the message listener in onResume and removes it in onPause.
     */
    private static final String LISTENER_ID = "BeldeTroMessageList";

    private String receiverType;
    private String receiverId;
    /**
     * Shared with MessageAdapter, which reads from it and removes from it; only top-level
     * messages, those with parent id 0, are put here.
     */
    private final List<BaseMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private RecyclerView messageList;
    private BeldeTroComposeBox composeBox;
    /**
     * The last keyboard state seen, so the keyboard listener is told only of changes.
     */
    private boolean keyboardVisible;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beldetro_message_list, container, false);
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        // Any type other than group is treated as a user chat, and the id is then read from guid
        // or uid to match.
        receiverType = BeldeTro.RECEIVER_TYPE_GROUP.equals(arguments.getString("type"))
                ? BeldeTro.RECEIVER_TYPE_GROUP : BeldeTro.RECEIVER_TYPE_USER;
        receiverId = arguments.getString(BeldeTro.RECEIVER_TYPE_GROUP.equals(receiverType) ? "guid" : "uid");

        MaterialToolbar toolbar = view.findViewById(R.id.message_toolbar);
        String name = arguments.getString("name");
        // Opened with the user's id alone (the profile's Message): the title is the chat user's name.
        User user = BeldeTro.RECEIVER_TYPE_USER.equals(receiverType) ? BeldeTro.getUser(receiverId) : null;
        if (name == null && user != null) name = user.getName();
        // Falls back to the receiver id when no name is known.
        toolbar.setTitle(name != null ? name : receiverId);
        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        if (BeldeTro.RECEIVER_TYPE_GROUP.equals(receiverType)) {
            toolbar.setOnClickListener(v -> {
                Intent details = new Intent(getContext(), BeldeTroGroupDetailActivity.class);
                // Passes every argument on, which is how the group's other extras reach the
                // details screen.
                details.putExtras(arguments);
                startActivity(details);
            });
        }

        messageList = view.findViewById(R.id.rv_message_list);
        messageList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MessageAdapter(requireContext(), messages, this);
        messageList.setAdapter(adapter);
        messageList.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) handleClick(v);
            // Returning false leaves the touch to the list, so scrolling and row clicks still
            // work.
            return false;
        });
        composeBox = view.findViewById(R.id.compose_box);
        composeBox.setComposeActionListener(new BeldeTroComposeBox.ComposeActionListener() {
            @Override
            public void onSendText(String text) {
                sendText(text);
            }

            @Override
            public void onSendAudio(File file) {
                sendAudio(file);
            }
        });
        KeyboardVisibilityListener keyboardListener = visible -> handleKeyboardVisibility(this, visible);
        layoutListener = () -> {
            Rect visibleFrame = new Rect();
            view.getWindowVisibleDisplayFrame(visibleFrame);
            int screenHeight = view.getRootView().getHeight();
            // The keyboard counts as shown when the strip below the visible frame is over 15% of
            // the root height: with a 2000-pixel root and a frame ending at 1200, 800 > 300 holds.
            boolean visible = screenHeight - visibleFrame.bottom > screenHeight * 0.15;
            if (visible != keyboardVisible) {
                keyboardVisible = visible;
                keyboardListener.onKeyboardVisibilityChanged(visible);
            }
        };
        // Added to this view's observer; onDestroyView removes it again.
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        loadMessages();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        BeldeTro.addMessageListener(LISTENER_ID, new BeldeTro.MessageListener() {
            @Override
            public void onMessageReceived(BaseMessage message) {
                // Replies, which have a non-zero parent id, stay out of the main list, and
                // contains skips a message that is already present by BaseMessage equality.
                if (belongsHere(message) && message.getParentMessageId() == 0 && !messages.contains(message)) {
                    messages.add(message);
                    adapter.notifyItemInserted(messages.size() - 1);
                    messageList.scrollToPosition(messages.size() - 1);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without the listener no live messages arrive while the screen is paused; onResume adds
        // it back.
        BeldeTro.removeMessageListener(LISTENER_ID);
    }

    @Override
    public void onDestroyView() {
        // The view has already left its container here; the listener sits on the window's observer.
        if (getActivity() != null && layoutListener != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = null;
        super.onDestroyView();
    }

    /** Shows the replies to the message in place of the conversation; back returns to it. */
    public void openThread(BaseMessage parent, String parentText) {
        // Copies the conversation's arguments so the thread knows its receiver, then adds the
        // parent message's id and text.
        Bundle arguments = new Bundle(getArguments() != null ? getArguments() : new Bundle());
        arguments.putInt("parentId", parent.getId());
        arguments.putString("parentText", parentText);
        BeldeTroThreadMessageList thread = new BeldeTroThreadMessageList();
        thread.setArguments(arguments);
        // Replaces whatever fills this fragment's container, found through the parent of its view;
        // addToBackStack makes back restore the conversation.
        getParentFragmentManager().beginTransaction()
                .replace(((ViewGroup) requireView().getParent()).getId(), thread)
                .addToBackStack(null)
                .commit();
    }

    /** The list was tapped: the compose box gives up the keyboard. */
    public void handleClick(View view) {
        composeBox.clearFocus();
        InputMethodManager keyboard = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Sends the voice note to this conversation. */
    public void sendAudio(File file) {
        // Without a receiver id there is nowhere to send, so nothing happens.
        if (receiverId == null) return;
        MediaMessage message = new MediaMessage(receiverId, "audio", receiverType);
        Attachment attachment = new Attachment();
        // The attachment points at the local file path; its size comes from file.length, which is
        // 0 for a missing file.
        attachment.setFileUrl(file.getAbsolutePath());
        attachment.setFileName(file.getName());
        attachment.setFileMimeType("audio/mp4");
        attachment.setFileSize(file.length());
        message.setAttachment(attachment);
        BeldeTro.sendMessage(message, new BeldeTro.CallbackListener<MediaMessage>() {
            @Override
            public void onSuccess(MediaMessage result) {
            }

            @Override
            public void onError(BeldeTroException e) {
                if (getContext() != null) Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** While the keyboard shows, the latest message stays in sight. */
    public static void handleKeyboardVisibility(BeldeTroMessageList list, boolean visible) {
        // Scrolls to the last index, and only when there is one.
        if (visible && !list.messages.isEmpty()) list.messageList.scrollToPosition(list.messages.size() - 1);
    }

    private boolean belongsHere(BaseMessage message) {
        // The receiver type must match first, so a user message carrying a group's id never shows
        // in that group.
        if (!receiverType.equals(message.getReceiverType())) return false;
        if (BeldeTro.RECEIVER_TYPE_GROUP.equals(receiverType)) return receiverId.equals(message.getReceiverUid());
        // In a user chat a message belongs here if it was sent to that user or sent by them.
        return receiverId.equals(message.getReceiverUid())
                || (message.getSender() != null && receiverId.equals(message.getSender().getUid()));
    }

    private void loadMessages() {
        if (receiverId == null) return;
        BeldeTro.fetchMessages(receiverType, receiverId, new BeldeTro.CallbackListener<List<BaseMessage>>() {
            @Override
            public void onSuccess(List<BaseMessage> result) {
                messages.clear();
                for (BaseMessage message : result) {
                    // Replies are dropped, the same rule the live listener applies.
                    if (message.getParentMessageId() == 0) messages.add(message);
                }
                // The whole list was rebuilt, so every row is refreshed.
                adapter.notifyDataSetChanged();
                if (!messages.isEmpty()) messageList.scrollToPosition(messages.size() - 1);
            }

            @Override
            public void onError(BeldeTroException e) {
                if (getContext() != null) Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Sends the text to this conversation; empty text is not sent. */
    public void sendText(String text) {
        // Empty or null text and a missing receiver are ignored.
        if (TextUtils.isEmpty(text) || receiverId == null) return;
        BeldeTro.sendMessage(new TextMessage(receiverId, text, receiverType), new BeldeTro.CallbackListener<TextMessage>() {
            @Override
            public void onSuccess(TextMessage result) {
            }

            @Override
            public void onError(BeldeTroException e) {
                if (getContext() != null) Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Puts the text at the cursor of the compose box. */
    public void insertInComposeBox(String text) {
        composeBox.insertText(text);
    }
}
