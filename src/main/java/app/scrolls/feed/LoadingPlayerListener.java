/*
 * Player listener for a ScrollsAdapter row: it shows the row's loading spinner while the player
 * buffers, hides it once ready, and swaps play and pause buttons as playback starts or stops,
 * holding the screen on while playing.
 */
package app.scrolls.feed;

import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.util5.AppUtils;
import com.google.android.exoplayer2.Player;
import com.jalrivan.app.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class LoadingPlayerListener implements Player.Listener {
    public final ScrollsAdapter.ScrollViewHolder holder;

    public LoadingPlayerListener(ScrollsAdapter.ScrollViewHolder scrollViewHolder) {
        this.holder = scrollViewHolder;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        RecyclerView.ViewHolder viewHolder = this.holder;
        // State 2 is buffering and 3 is ready; the ended and idle states leave the spinner as it
        // is.
        if (playbackState != 2) {
            if (playbackState == 3) {
                AppUtils.goneIfNotNull((AVLoadingIndicatorView) viewHolder.itemView.findViewById(R.id.pbSnippet));
            }
        } else {
            AppUtils.showIfNotNull((AVLoadingIndicatorView) viewHolder.itemView.findViewById(R.id.pbSnippet));
        }
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onIsPlayingChanged(boolean isPlaying) {
        ScrollsAdapter.ScrollViewHolder scrollViewHolder = this.holder;
        if (isPlaying) {
            ((ImageButton) scrollViewHolder.playerView.findViewById(R.id.exo_play)).setVisibility(8);
            // While playing, pause is shown only if the row's controls are visible, and play is
            // always gone (8 is View.GONE, 0 is View.VISIBLE).
            if (!scrollViewHolder.controlsVisible) {
                ((ImageButton) scrollViewHolder.playerView.findViewById(R.id.exo_pause)).setVisibility(8);
            } else {
                ((ImageButton) scrollViewHolder.playerView.findViewById(R.id.exo_pause)).setVisibility(0);
            }
            scrollViewHolder.playerView.setKeepScreenOn(true);
            return;
        }
        ((ImageButton) scrollViewHolder.playerView.findViewById(R.id.exo_play)).setVisibility(0);
        ((ImageButton) scrollViewHolder.playerView.findViewById(R.id.exo_pause)).setVisibility(8);
        // The screen may sleep again once playback stops or pauses.
        scrollViewHolder.playerView.setKeepScreenOn(false);
    }
}
