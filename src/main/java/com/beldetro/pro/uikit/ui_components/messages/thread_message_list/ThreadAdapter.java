/*
 * Shows each reply from the list it is given as a two-line row: the sender on top and, below, the
 * text of a text message or the type of any other message. The click handlers are static methods
 * that receive the adapter so they can use its context. Tapping the sender opens the user detail
 * screen. Tapping the body opens the media viewer for a media message and copies the text
 * otherwise.
 */
package com.beldetro.pro.uikit.ui_components.messages.thread_message_list;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetro.pro.models.BaseMessage;
import com.beldetro.pro.models.MediaMessage;
import com.beldetro.pro.models.TextMessage;
import com.beldetro.pro.models.User;
import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.ui_components.messages.media_view.BeldeTroMediaViewActivity;
import com.beldetro.pro.uikit.ui_components.users.user_details.BeldeTroUserDetailScreenActivity;

import java.util.List;

/**
 * The replies of a thread. Tapping a reply copies its text, or opens its file; tapping the sender
 * opens their details.
 */
public class ThreadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<BaseMessage> replies;

    public ThreadAdapter(Context context, List<BaseMessage> replies) {
        this.context = context;
        // Kept by reference, not copied; the owning fragment changes it and notifies this adapter.
        this.replies = replies;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseMessage reply = replies.get(position);
        TextView sender = holder.itemView.findViewById(android.R.id.text1);
        TextView text = holder.itemView.findViewById(android.R.id.text2);
        User user = reply.getSender();
        // Falls back from name to uid, e.g. a null name with uid "u1" shows "u1"; no sender shows
        // an empty line.
        sender.setText(user == null ? "" : user.getName() != null ? user.getName() : user.getUid());
        text.setText(reply instanceof TextMessage ? ((TextMessage) reply).getText() : reply.getType());
        sender.setOnClickListener(v -> onThreadMessageClick(this, reply, v));
        // Both branches set a listener on every bind, so a recycled row never keeps the previous
        // reply's handler.
        if (reply instanceof MediaMessage) text.setOnClickListener(v -> onMediaClick(this, reply, v));
        else text.setOnClickListener(v -> handleMessageClick(this, reply, v));
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    /** Copies the reply's text. */
    public static void handleMessageClick(ThreadAdapter adapter, BaseMessage message, View view) {
        // Only text messages are copied; anything else is ignored without feedback.
        if (!(message instanceof TextMessage)) return;
        ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("message", ((TextMessage) message).getText()));
        Toast.makeText(adapter.context, R.string.text_copied, Toast.LENGTH_SHORT).show();
    }

    /** Opens the sender's details. */
    public static void onThreadMessageClick(ThreadAdapter adapter, BaseMessage message, View view) {
        User sender = message.getSender();
        // A reply with no sender opens nothing.
        if (sender == null) return;
        Intent intent = new Intent(adapter.context, BeldeTroUserDetailScreenActivity.class);
        intent.putExtra("uid", sender.getUid());
        intent.putExtra("name", sender.getName());
        intent.putExtra("avatar", sender.getAvatar());
        intent.putExtra("status", sender.getStatus());
        adapter.context.startActivity(intent);
    }

    /** Opens the reply's file in the media viewer. */
    public static void onMediaClick(ThreadAdapter adapter, BaseMessage message, View view) {
        // The cast holds because onBindViewHolder wires this handler only for MediaMessage
        // replies.
        MediaMessage media = (MediaMessage) message;
        Intent intent = new Intent(adapter.context, BeldeTroMediaViewActivity.class);
        // A missing attachment puts a null URL extra rather than skipping the launch.
        intent.putExtra("mediaUrl", media.getAttachment() != null ? media.getAttachment().getFileUrl() : null);
        intent.putExtra("mediaType", media.getType());
        intent.putExtra("name", media.getSender() != null ? media.getSender().getName() : null);
        adapter.context.startActivity(intent);
    }
}
