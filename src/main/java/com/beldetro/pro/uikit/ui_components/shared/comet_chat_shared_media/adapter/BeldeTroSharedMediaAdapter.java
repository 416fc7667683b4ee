/*
 * Lists media messages in two-line rows, showing the file name (or the URL when there is no name)
 * over the message type. A tap starts BeldeTroMediaViewActivity with the attachment URL, the type
 * and the sender's name as extras. A long press offers the URL as plain text through the system
 * share chooser. The adapter reads the list it was given, so the owner changes that list and then
 * notifies the adapter.
 */
package com.beldetro.pro.uikit.ui_components.shared.comet_chat_shared_media.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetro.pro.models.BaseMessage;
import com.beldetro.pro.models.MediaMessage;
import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.ui_components.messages.media_view.BeldeTroMediaViewActivity;

import java.util.List;

/**
 * The files shared in a conversation. Tapping one opens it; a long press shares its link.
 */
public class BeldeTroSharedMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The list is held by reference, so the owner's later changes appear after a notify call.
     */
    private final List<BaseMessage> mediaMessages;

    public BeldeTroSharedMediaAdapter(Context context, List<BaseMessage> mediaMessages) {
        this.context = context;
        this.mediaMessages = mediaMessages;
    }

    /**
     * Returns the attachment's file URL, or null for a message that is not a MediaMessage or has
     * no attachment; the row title and both click handlers use it.
     */
    private static String urlOf(BaseMessage message) {
        return message instanceof MediaMessage && ((MediaMessage) message).getAttachment() != null
                ? ((MediaMessage) message).getAttachment().getFileUrl() : null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract and these rows
        // need no fields of their own.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseMessage message = mediaMessages.get(position);
        // This cast means every item must be a MediaMessage; BeldeTroSharedMediaActivity adds only
        // those.
        MediaMessage media = (MediaMessage) message;
        String name = media.getAttachment() != null ? media.getAttachment().getFileName() : null;
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(name != null ? name : urlOf(message));
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(message.getType());
        holder.itemView.setOnClickListener(v -> onMediaItemClick(this, message, v));
        holder.itemView.setOnLongClickListener(v -> {
            onShareMediaClick(this, message, v);
            // Returning true consumes the long press, so the tap listener does not also fire.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return mediaMessages.size();
    }

    /** Opens the file in the media viewer. */
    public static void onMediaItemClick(BeldeTroSharedMediaAdapter adapter, BaseMessage message, View view) {
        Intent intent = new Intent(adapter.context, BeldeTroMediaViewActivity.class);
        // mediaUrl is null when the message has no attachment.
        intent.putExtra("mediaUrl", urlOf(message));
        intent.putExtra("mediaType", message.getType());
        intent.putExtra("name", message.getSender() != null ? message.getSender().getName() : null);
        adapter.context.startActivity(intent);
    }

    /** Shares the file's link with another app. */
    public static void onShareMediaClick(BeldeTroSharedMediaAdapter adapter, BaseMessage message, View view) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, urlOf(message));
        adapter.context.startActivity(Intent.createChooser(intent, adapter.context.getString(R.string.share)));
    }
}
