/*
 * Mute button of row 0's player: each click flips the adapter-wide volume between 1.0 and 0.0,
 * swaps the icon to match and applies the volume to the player currently attached to this row's
 * view.
 */
package app.scrolls.feed;

import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlayer;
import com.jalrivan.app.R;

public final class MuteClickListener implements View.OnClickListener {
    public final MediaSnippetAdapter adapter;
    public final MediaSnippetAdapter.MediaViewHolder holder;
    public final ImageView muteIcon;

    public MuteClickListener(MediaSnippetAdapter mediaSnippetAdapter, MediaSnippetAdapter.MediaViewHolder mediaViewHolder, ImageView imageView) {
        this.adapter = mediaSnippetAdapter;
        this.holder = mediaViewHolder;
        this.muteIcon = imageView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The instanceof test is false when the view has no player, so the click then changes
        // nothing, not even the stored volume.
        if (this.holder.binding.playerView.getPlayer() instanceof ExoPlayer) {
            MediaSnippetAdapter mediaSnippetAdapter = this.adapter;
            // Example: volume 1.0 becomes 0.0 and shows the mute icon; the next click restores
            // 1.0.
            mediaSnippetAdapter.volume = Float.valueOf(mediaSnippetAdapter.volume.floatValue() == 0.0f ? 1.0f : 0.0f);
            ImageView imageView = this.muteIcon;
            if (mediaSnippetAdapter.volume.floatValue() == 0.0f) {
                imageView.setImageResource(R.drawable.ic_snippet_mute);
            } else {
                imageView.setImageResource(R.drawable.ic_snippet_unmute);
            }
            ExoPlayer player = (ExoPlayer) this.holder.binding.playerView.getPlayer();
            if (player != null) {
                player.setVolume(mediaSnippetAdapter.volume);
            }
        }
    }
}
