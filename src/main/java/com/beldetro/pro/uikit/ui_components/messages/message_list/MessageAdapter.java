/*
 * Renders a conversation's messages and carries out the actions on them. getItemViewType sorts
 * each message into a row kind, onCreateViewHolder picks the matching holder class over one shared
 * row layout, and onBindViewHolder fills sender, text and time and attaches a listener to each
 * control that ends in one of the static handlers. The selected set of ids decides which rows show
 * their action bar. The messages list is shared with BeldeTroMessageList, so removals here change
 * its data, and mediaPlayer with playingId keeps at most one audio message playing.
 */
package com.beldetro.pro.uikit.ui_components.messages.message_list;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetro.pro.core.BeldeTro;
import com.beldetro.pro.core.Call;
import com.beldetro.pro.exceptions.BeldeTroException;
import com.beldetro.pro.models.BaseMessage;
import com.beldetro.pro.models.MediaMessage;
import com.beldetro.pro.models.TextMessage;
import com.beldetro.pro.models.User;
import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.ui_components.messages.extensions.Reactions.BeldeTroReactionInfoActivity;
import com.beldetro.pro.uikit.ui_components.messages.forward_message.BeldeTroForwardMessageActivity;
import com.beldetro.pro.uikit.ui_components.messages.media_view.BeldeTroMediaViewActivity;
import com.beldetro.pro.uikit.ui_components.messages.message_information.BeldeTroMessageInfoScreenActivity;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

/**
 * The messages of a conversation. Tapping a message selects it and shows its actions (reply, copy,
 * delete, share, info); media, links, calls and boards open on tap.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    /**
     * Row kinds returned by getItemViewType; every kind inflates the same layout, and only the
     * holder class differs.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_MEDIA = 1;
    private static final int TYPE_LINK = 2;
    private static final int TYPE_GROUP_CALL = 3;
    private static final int TYPE_WHITEBOARD = 4;
    private static final int TYPE_WRITEBOARD = 5;

    private final Context context;
    private final List<BaseMessage> messages;
    private final BeldeTroMessageList screen;
    /**
     * Ids of the messages whose action bar is showing; kept by id so a selection survives
     * rebinding and recycling.
     */
    private final Set<Integer> selected = new HashSet<>();
    private MediaPlayer mediaPlayer;
    /**
     * Id of the message mediaPlayer was started for, meaningful only while mediaPlayer is
     * non-null.
     */
    private int playingId;

    public MessageAdapter(Context context, List<BaseMessage> messages, BeldeTroMessageList screen) {
        this.context = context;
        this.messages = messages;
        this.screen = screen;
    }

    /**
     * The text a message shows and every text action uses: a text message's text, a media
     * message's file URL, or otherwise the message type.
     */
    private static String textOf(BaseMessage message) {
        if (message instanceof TextMessage) return ((TextMessage) message).getText();
        if (message instanceof MediaMessage && ((MediaMessage) message).getAttachment() != null) {
            return ((MediaMessage) message).getAttachment().getFileUrl();
        }
        return message.getType();
    }

    @Override
    public int getItemViewType(int position) {
        BaseMessage message = messages.get(position);
        // The checks run in order, so a call or a board message is never classed as media or link:
        // a text "see example.com" passes the first four checks and becomes TYPE_LINK, while
        // "hello" becomes TYPE_TEXT.
        if (message instanceof Call) return TYPE_GROUP_CALL;
        if ("extension_whiteboard".equals(message.getType())) return TYPE_WHITEBOARD;
        if ("extension_document".equals(message.getType())) return TYPE_WRITEBOARD;
        if (message instanceof MediaMessage) return TYPE_MEDIA;
        String text = textOf(message);
        // find searches anywhere in the text, so a URL in the middle of a sentence is enough.
        if (text != null && Patterns.WEB_URL.matcher(text).find()) return TYPE_LINK;
        return TYPE_TEXT;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beldetro_message_row, parent, false);
        // TYPE_MEDIA and TYPE_TEXT share the plain holder; onBindViewHolder tells them apart by
        // the message's class.
        switch (viewType) {
            case TYPE_LINK: return new LinkMessageViewHolder(view);
            case TYPE_GROUP_CALL: return new GroupCallMessageViewHolder(view);
            case TYPE_WHITEBOARD: return new WhiteBoardViewHolder(view);
            case TYPE_WRITEBOARD: return new WriteBoardViewHolder(view);
            default: return new MessageViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        BaseMessage message = messages.get(position);
        User sender = message.getSender();
        // A missing sender shows an empty name, and a sender without a name shows by uid.
        holder.senderName.setText(sender == null ? "" : sender.getName() != null ? sender.getName() : sender.getUid());
        holder.messageText.setText(textOf(message));
        // sentAt is in seconds while DateFormat takes milliseconds, hence the factor 1000.
        holder.messageTime.setText(DateFormat.format("dd MMM, hh:mm a", message.getSentAt() * 1000));
        // Rows are recycled, so visibility is set on every bind, both ways.
        holder.actions.setVisibility(selected.contains(message.getId()) ? View.VISIBLE : View.GONE);

        // The holder class picks the click: call and link rows go to MessageHolderClickListener
        // with different codes, board rows open their board, and the rest go to
        // MessageActionClickListener with one code for media and another for everything else.
        if (holder instanceof GroupCallMessageViewHolder) {
            holder.itemView.setOnClickListener(new MessageHolderClickListener(this, message, holder, position, 0));
        } else if (holder instanceof LinkMessageViewHolder) {
            holder.itemView.setOnClickListener(new MessageHolderClickListener(this, message, holder, position, 1));
        } else if (holder instanceof WhiteBoardViewHolder) {
            holder.itemView.setOnClickListener(v -> handleWhiteBoardClick(this, message, (WhiteBoardViewHolder) holder, position, v));
        } else if (holder instanceof WriteBoardViewHolder) {
            holder.itemView.setOnClickListener(v -> handleWriteBoardClick(this, message, (WriteBoardViewHolder) holder, position, v));
        } else if (message instanceof MediaMessage) {
            holder.itemView.setOnClickListener(new MessageActionClickListener(this, message, 0));
        } else {
            holder.itemView.setOnClickListener(new MessageActionClickListener(this, message, 2));
        }
        // Audio messages get a different code on their text view than all other messages.
        holder.messageText.setOnClickListener("audio".equals(message.getType())
                ? new MessageToggleClickListener(this, message, 1) : new MessageToggleClickListener(this, message, 0));
        holder.senderName.setOnClickListener(new MessageOptionClickListener(this, message, 1));
        holder.reply.setOnClickListener(new MessageMenuClickListener(this, message, 0));
        holder.delete.setOnClickListener(new MessageMenuClickListener(this, message, 1));
        holder.share.setOnClickListener(new MessageMenuClickListener(this, message, 2));
        holder.copy.setOnClickListener(new MessageActionClickListener(this, message, 1));
        holder.info.setOnClickListener(new MessageOptionClickListener(this, message, 0));
        holder.mention.setOnClickListener(new MessageOptionClickListener(this, message, 2));
        holder.thread.setOnClickListener(new MessageOptionClickListener(this, message, 3));
        holder.forward.setOnClickListener(v -> forwardMessage(this, message, v));
        // Hidden when the metadata holds no reactions; reactionsOf parses the JSON on every bind.
        holder.reactions.setVisibility(reactionsOf(message).isEmpty() ? View.GONE : View.VISIBLE);
        holder.reactions.setOnClickListener(v -> showReactions(this, message, v));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    private void openUrl(String url) {
        if (url == null) return;
        // normalizeScheme lower-cases the scheme, since intent filters match schemes
        // case-sensitively; the new-task flag lets the start work from a context that is not an
        // Activity.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url).normalizeScheme()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Opens the message's file in the media viewer. */
    public static void onMessageClick(MessageAdapter adapter, BaseMessage message, View view) {
        // Only media messages with an attachment open; any other message is ignored.
        if (message instanceof MediaMessage && ((MediaMessage) message).getAttachment() != null) {
            Intent intent = new Intent(adapter.context, BeldeTroMediaViewActivity.class);
            intent.putExtra("mediaUrl", ((MediaMessage) message).getAttachment().getFileUrl());
            // The message type is passed as the media type, so the viewer's image or video branch
            // is chosen by it.
            intent.putExtra("mediaType", message.getType());
            intent.putExtra("name", message.getSender() != null ? message.getSender().getName() : null);
            adapter.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Forwards the message's text (or file link) to the conversations the user ticks. */
    public static void forwardMessage(MessageAdapter adapter, BaseMessage message, View view) {
        // textOf yields the file URL for media, so media is forwarded as its link text.
        Intent intent = new Intent(adapter.context, BeldeTroForwardMessageActivity.class).putExtra("message", textOf(message));
        adapter.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The message's reactions (its metadata's "@injected" reactions extension: emoji, then who), as "emoji name" lines. */
    private static ArrayList<String> reactionsOf(BaseMessage message) {
        ArrayList<String> lines = new ArrayList<>();
        JSONObject injected = message.getMetadata() == null ? null : message.getMetadata().optJSONObject("@injected");
        JSONObject extensions = injected == null ? null : injected.optJSONObject("extensions");
        JSONObject reactions = extensions == null ? null : extensions.optJSONObject("reactions");
        // Shape read here: reactions maps each emoji to an object keyed by uid whose value may
        // hold a name. For {"👍": {"u1": {}}} the line is "👍 u1", because optString falls back to
        // the uid when no name is stored. Any missing level gives an empty list.
        for (Iterator<String> emojis = reactions == null ? new ArrayList<String>().iterator() : reactions.keys(); emojis.hasNext(); ) {
            String emoji = emojis.next();
            JSONObject users = reactions.optJSONObject(emoji);
            for (Iterator<String> uids = users == null ? new ArrayList<String>().iterator() : users.keys(); uids.hasNext(); ) {
                String uid = uids.next();
                JSONObject user = users.optJSONObject(uid);
                lines.add(emoji + " " + (user != null ? user.optString("name", uid) : uid));
            }
        }
        return lines;
    }

    /** Opens who reacted to the message with what. */
    public static void showReactions(MessageAdapter adapter, BaseMessage message, View view) {
        Intent intent = new Intent(adapter.context, BeldeTroReactionInfoActivity.class).putStringArrayListExtra("reactions", reactionsOf(message));
        adapter.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Copies the message's text. */
    public static void copyMessage(MessageAdapter adapter, BaseMessage message, View view) {
        ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("message", textOf(message)));
        Toast.makeText(adapter.context, R.string.text_copied, Toast.LENGTH_SHORT).show();
    }

    /** Selects the message, showing its actions, or unselects it. */
    public static void handleMessageClick(MessageAdapter adapter, BaseMessage message, View view) {
        // Set.remove returns false when the id was not selected, so one line toggles it: the first
        // tap adds it and the second removes it.
        if (!adapter.selected.remove(message.getId())) adapter.selected.add(message.getId());
        // Only that row rebinds, which shows or hides its action bar.
        adapter.notifyItemChanged(adapter.messages.indexOf(message));
    }

    /** Shows who called, and the call's status. */
    public static void showCallDetails(MessageAdapter adapter, BaseMessage message, GroupCallMessageViewHolder holder, int position, View view) {
        Call call = (Call) message;
        // Uses the call's initiator when it is a User, else the message's sender; an unknown
        // caller shows an empty name.
        User initiator = call.getCallInitiator() instanceof User ? (User) call.getCallInitiator() : message.getSender();
        new AlertDialog.Builder(adapter.context)
                .setTitle(R.string.group_call)
                .setMessage(adapter.context.getString(R.string.call_details, initiator == null ? "" : initiator.getName(), call.getCallStatus()))
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /** Opens the first link in the message. */
    public static void openLink(MessageAdapter adapter, BaseMessage message, LinkMessageViewHolder holder, int position, View view) {
        Matcher matcher = Patterns.WEB_URL.matcher(textOf(message));
        if (matcher.find()) {
            String url = matcher.group();
            adapter.openUrl(url.regionMatches(true, 0, "http", 0, 4) ? url : "https://" + url);
        }
    }

    private static void openBoard(MessageAdapter adapter, BaseMessage message) {
        // The board's address comes from the metadata key board_url; when absent the null fallback
        // reaches openUrl, which then does nothing.
        if (message.getMetadata() != null) adapter.openUrl(message.getMetadata().optString("board_url", null));
    }

    public static void handleWhiteBoardClick(MessageAdapter adapter, BaseMessage message, WhiteBoardViewHolder holder, int position, View view) {
        openBoard(adapter, message);
    }

    public static void handleWriteBoardClick(MessageAdapter adapter, BaseMessage message, WriteBoardViewHolder holder, int position, View view) {
        openBoard(adapter, message);
    }

    /** Quotes the message in the compose box. */
    public static void replyToMessage(MessageAdapter adapter, BaseMessage message, View view) {
        BeldeTroMessageList screen = adapter.screen;
        // Quotes the text and adds a newline so the reply starts on the next line; nothing happens
        // when the adapter has no screen.
        if (screen != null) screen.insertInComposeBox("\"" + textOf(message) + "\"\n");
    }

    /** Deletes the message from the conversation. */
    public static void deleteMessage(MessageAdapter adapter, BaseMessage message, View view) {
        BeldeTro.deleteMessage(message.getId(), new BeldeTro.CallbackListener<BaseMessage>() {
            @Override
            public void onSuccess(BaseMessage result) {
                // The index is looked up when the delete succeeds, not at tap time, since the list
                // may have changed meanwhile; a message already gone is skipped.
                int index = adapter.messages.indexOf(message);
                if (index >= 0) {
                    adapter.messages.remove(index);
                    adapter.notifyItemRemoved(index);
                }
            }

            @Override
            public void onError(BeldeTroException e) {
                Toast.makeText(adapter.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Shares the message's text with another app. */
    public static void shareMessage(MessageAdapter adapter, BaseMessage message, View view) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, textOf(message));
        // The chooser asks the user to pick the receiving app each time.
        adapter.context.startActivity(Intent.createChooser(intent, adapter.context.getString(R.string.share)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Opens the message's details: its text, sender and when it was sent. */
    public static void showMessageInfo(MessageAdapter adapter, BaseMessage message, View view) {
        Intent intent = new Intent(adapter.context, BeldeTroMessageInfoScreenActivity.class);
        intent.putExtra("text", textOf(message));
        intent.putExtra("sender", message.getSender() != null ? message.getSender().getName() : null);
        intent.putExtra("sentAt", message.getSentAt());
        adapter.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Opens a one-to-one conversation with the sender. */
    public static void replyPrivately(MessageAdapter adapter, BaseMessage message, View view) {
        User sender = message.getSender();
        // A message without a sender cannot be answered privately.
        if (sender == null) return;
        Intent intent = new Intent(adapter.context, BeldeTroMessageListActivity.class);
        intent.putExtra("type", BeldeTro.RECEIVER_TYPE_USER);
        intent.putExtra("uid", sender.getUid());
        intent.putExtra("name", sender.getName());
        adapter.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Mentions the sender in the compose box. */
    public static void mentionSender(MessageAdapter adapter, BaseMessage message, View view) {
        BeldeTroMessageList screen = adapter.screen;
        if (screen != null && message.getSender() != null) screen.insertInComposeBox("@" + message.getSender().getName() + " ");
    }

    /** Opens the message's thread of replies. */
    public static void openThread(MessageAdapter adapter, BaseMessage message, View view) {
        if (adapter.screen != null) adapter.screen.openThread(message, textOf(message));
    }

    /** Shows a long text whole, or its first three lines. */
    public static void toggleExpand(MessageAdapter adapter, BaseMessage message, View view) {
        TextView text = (TextView) view;
        // A limit of three lines becomes unlimited; any other limit, including the one before the
        // first tap, becomes three.
        text.setMaxLines(text.getMaxLines() == 3 ? Integer.MAX_VALUE : 3);
    }

    /** Plays an audio message, or stops it. */
    public static void togglePlayback(MessageAdapter adapter, BaseMessage message, View view) {
        // Any current playback is released first, so at most one audio message plays.
        if (adapter.mediaPlayer != null) {
            adapter.mediaPlayer.release();
            adapter.mediaPlayer = null;
            // Tapping the message that was playing only stops it.
            if (adapter.playingId == message.getId()) return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            // The message is treated as a media message with an attachment, and its file URL
            // becomes the data source.
            player.setDataSource(((MediaMessage) message).getAttachment().getFileUrl());
            // prepareAsync returns at once and playback starts in the prepared callback, so
            // loading does not block the UI thread.
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> {
                mp.release();
                // The field is cleared only if this player is still the current one, so a finished
                // older player cannot drop a newer one.
                if (adapter.mediaPlayer == mp) adapter.mediaPlayer = null;
            });
            player.prepareAsync();
            adapter.mediaPlayer = player;
            adapter.playingId = message.getId();
        } catch (IOException | IllegalArgumentException e) {
            // On a bad source the player is released and the error shown, and mediaPlayer stays as
            // the release above left it.
            player.release();
            Toast.makeText(adapter.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up every control of the shared row layout once; the subclasses add nothing and exist
     * so onBindViewHolder can tell row kinds apart by class.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        final TextView senderName;
        final TextView messageText;
        final TextView messageTime;
        final View actions;
        final View reply;
        final View copy;
        final View delete;
        final View share;
        final View info;
        final View mention;
        final View thread;
        final View forward;
        final View reactions;

        MessageViewHolder(View view) {
            super(view);
            senderName = view.findViewById(R.id.tv_sender_name);
            messageText = view.findViewById(R.id.tv_message_text);
            messageTime = view.findViewById(R.id.tv_message_time);
            actions = view.findViewById(R.id.message_actions);
            reply = view.findViewById(R.id.tv_reply);
            copy = view.findViewById(R.id.tv_copy);
            delete = view.findViewById(R.id.tv_delete);
            share = view.findViewById(R.id.tv_share);
            info = view.findViewById(R.id.tv_info);
            mention = view.findViewById(R.id.tv_mention);
            thread = view.findViewById(R.id.tv_thread);
            forward = view.findViewById(R.id.tv_forward);
            reactions = view.findViewById(R.id.tv_reactions);
        }
    }

    public static class LinkMessageViewHolder extends MessageViewHolder {
        LinkMessageViewHolder(View view) {
            super(view);
        }
    }

    public static class GroupCallMessageViewHolder extends MessageViewHolder {
        GroupCallMessageViewHolder(View view) {
            super(view);
        }
    }

    public static class WhiteBoardViewHolder extends MessageViewHolder {
        WhiteBoardViewHolder(View view) {
            super(view);
        }
    }

    public static class WriteBoardViewHolder extends MessageViewHolder {
        WriteBoardViewHolder(View view) {
            super(view);
        }
    }
}
