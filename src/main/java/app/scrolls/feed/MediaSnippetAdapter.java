/*
 * RecyclerView adapter over a copied list of attachments; rows of mediaKind 1 or 2 get trim and
 * delete buttons, and row 0 also gets a freshly built ExoPlayer playing the item's local file.
 * Clicks go out through listener classes that reach back into the adapter's public fields, and
 * player events drive an ApiCallTimer through the shared timer fields. Delete, trim and selection
 * results leave through the SnippetActionCallback.
 */
package app.scrolls.feed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.VideoTrimBindingBase;
import app.roundtable.ui.ActionClickListener;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.jalrivan.app.R;
import com.jalrivan.app.api.post.PostAttachment;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Only row 0 gets a live player. The player, binding, volume and timer state are shared
 * adapter-wide, so they reflect row 0's last bind or the last row created.
 */
public final class MediaSnippetAdapter extends RecyclerView.Adapter {
    /**
     * Binding of the most recently created row, overwritten by each onCreateViewHolder call.
     */
    public VideoTrimBindingBase binding;
    public final Context context;
    public final ArrayList<PostAttachment> items;
    /**
     * Callback for delete, selection and refresh; each MediaViewHolder constructor assigns it
     * again with the value it was given.
     */
    public SnippetActionCallback listener;
    public ExoPlayer player;
    public DefaultTrackSelector trackSelector;
    /**
     * 0 until any mediaKind 2 item is bound, then 1; DeleteClickListener uses it to pick the
     * dialog text.
     */
    public int mediaType = 0;
    /**
     * Flipped between 1.0 and 0.0 by MuteClickListener and reapplied to each new player, so mute
     * survives a rebind of row 0.
     */
    public Float volume = Float.valueOf(1.0f);
    /**
     * Gate read by ApiCallTimer.onTick; set by PlayerEventListener and ResumeTimerRunnable,
     * cleared on pause.
     */
    public boolean timerRunning = false;
    /** The countdown last started by a row's player, cancelled when a player starts another. */
    public ApiCallTimer timer;
    /**
     * Remaining milliseconds from the latest tick; the next timer started on play counts down from
     * it.
     */
    public Long lastRemaining = 0L;
    /**
     * Always 0; ResumeTimerRunnable starts its timer from it.
     */
    public final Long startMillis = 0L;
    /**
     * Starts at 1, so the first step is reached after 300000 ms elapsed.
     */
    public int apiCallCount = 1;

    public final class MediaViewHolder extends RecyclerView.ViewHolder {
        public static final int defaultPosition = 0;
        // Enclosing adapter, used by the click listeners of this row
        public final MediaSnippetAdapter adapter = MediaSnippetAdapter.this;
        public final VideoTrimBindingBase binding;

        public MediaViewHolder(VideoTrimBindingBase videoTrimBindingBase, SnippetActionCallback snippetActionCallback) {
            super(videoTrimBindingBase.getRoot());
            // Receives the value onCreateViewHolder read from this same field, so the callback
            // stays unchanged.
            MediaSnippetAdapter.this.listener = snippetActionCallback;
            this.binding = videoTrimBindingBase;
        }
    }

    public interface SnippetActionCallback {
        void onItemDeleted(int position);

        void onItemSelected2(int position, PostAttachment postAttachment);

        void onRefresh();
    }

    public MediaSnippetAdapter(ArrayList<PostAttachment> arrayList, Context context, Activity activity, SnippetActionCallback snippetActionCallback) {
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        // Copied, so later changes to the caller's list do not alter rows or getItemCount.
        this.items = new ArrayList<>(arrayList);
        this.context = context;
        this.listener = snippetActionCallback;
        new ListPopupWindow(activity);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MediaViewHolder mediaViewHolder = (MediaViewHolder) viewHolder;
        Context context = this.context;
        // A new track selector and a new player are built on every bind of row 0, releasing the
        // previous player; the fields point at the newest.
        if (position == 0) {
            // The previous player is released before the field is replaced, so each rebind of row
            // 0 leaves one live player.
            if (this.player != null) {
                this.player.release();
            }
            DefaultTrackSelector selector = new DefaultTrackSelector(context);
            this.trackSelector = selector;
            // Limits video tracks to 1920x1080
            DefaultTrackSelector.Parameters.Builder parameters = selector.buildUponParameters();
            parameters.setMaxVideoSize(1920, 1080);
            selector.setParameters(parameters.build());
            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context);
            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
            // Decoder fallback lets playback try another decoder when the first one fails to
            // initialise.
            renderersFactory.setEnableDecoderFallback(true);
            ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(context, renderersFactory);
            playerBuilder.setTrackSelector(this.trackSelector);
            playerBuilder.setMediaSourceFactory(mediaSourceFactory);
            this.player = playerBuilder.build();
        }
        PostAttachment postAttachment = this.items.get(position);
        // A null attachment gets no buttons, player or row click listener.
        if (postAttachment != null) {
            // Other media kinds skip the trim, delete and player setup but still get the row click
            // listener below.
            if (postAttachment.mediaKind == 2 || postAttachment.mediaKind == 1) {
                if (postAttachment.mediaKind == 2) {
                    this.mediaType = 1;
                    try {
                        Uri.fromFile(new File(postAttachment.filePath));
                        // name holds a duration in milliseconds: "4500" gives 4 s so Trim shows,
                        // "3999" gives 3 s so it hides; a non-numeric name throws and is caught,
                        // leaving visibility unchanged.
                        if (TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(postAttachment.name)) > 3) {
                            mediaViewHolder.binding.btnTrim.setVisibility(0);
                        } else {
                            mediaViewHolder.binding.btnTrim.setVisibility(8);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // For mediaKind 1 the Trim visibility is not set here, yet its click listener
                // still is.
                mediaViewHolder.binding.btnTrim.setOnClickListener(new PostClickListener(mediaViewHolder));
                VideoTrimBindingBase itemBinding = mediaViewHolder.binding;
                itemBinding.btnDelete.setOnClickListener(new DeleteClickListener(mediaViewHolder));
                itemBinding.hiddenView.setVisibility(8);
                if (position == 0) {
                    StyledPlayerView styledPlayerView = itemBinding.playerView;
                    ImageView imageView = (ImageView) styledPlayerView.findViewById(R.id.exo_mute);
                    imageView.setOnClickListener(new MuteClickListener(this, mediaViewHolder, imageView));
                    styledPlayerView.setVisibility(0);
                    // The view shows the player built above for this bind; the media URI is built
                    // from the item's filePath.
                    styledPlayerView.setPlayer(this.player);
                    MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
                    mediaItemBuilder.setUri(Uri.fromFile(new File(this.items.get(position).filePath)));
                    this.player.setMediaItem(mediaItemBuilder.build());
                    this.player.prepare();
                    // Repeat off lets the player reach the ended state, where PlayerEventListener
                    // rewinds and pauses.
                    this.player.setRepeatMode(Player.REPEAT_MODE_OFF);
                    this.player.setVolume(this.volume);
                    if (this.volume.floatValue() == 0.0f) {
                        imageView.setImageResource(R.drawable.ic_snippet_mute);
                    } else {
                        imageView.setImageResource(R.drawable.ic_snippet_unmute);
                    }
                    ExoPlayer currentPlayer = this.player;
                    // Each new player gets its own listener, which keeps the play and pause
                    // buttons and the timer in step with it.
                    PlayerEventListener playerEventListener = new PlayerEventListener(this, itemBinding);
                    currentPlayer.addListener(playerEventListener);
                    // Uses this row's binding, mediaViewHolder.binding.
                    itemBinding.playerView.findViewById(R.id.exo_play).setOnClickListener(new PlayClickListener(this));
                    itemBinding.playerView.findViewById(R.id.exo_pause).setOnClickListener(new PauseClickListener(this));
                }
            }
            Log.e("position", "" + position);
            mediaViewHolder.itemView.setOnClickListener(new ActionClickListener(mediaViewHolder, postAttachment, position));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates item_scroll_media through data binding without attaching it; the parent is used
        // only for layout parameters.
        VideoTrimBindingBase itemBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_scroll_media, viewGroup, false, null);
        this.binding = itemBinding;
        return new MediaViewHolder(itemBinding, this.listener);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }
}
