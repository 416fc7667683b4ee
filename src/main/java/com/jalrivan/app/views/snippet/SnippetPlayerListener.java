/*
 * Keeps one snippet row's custom play and pause buttons, screen wake state and loading spinner in
 * step with its ExoPlayer. While playing, it hides play, shows pause only for the active holder
 * and keeps the screen on. Otherwise it shows play, hides pause and lets the screen sleep.
 * Buffering shows the spinner and ready hides it.
 */
package com.jalrivan.app.views.snippet;

import android.view.View;
import android.widget.ImageButton;

import com.google.android.exoplayer2.Player;
import com.jalrivan.app.R;
import com.wang.avi.AVLoadingIndicatorView;

import app.util5.AppUtils;

public final class SnippetPlayerListener implements Player.Listener {
    public final SnippetAdapter.SnippetViewHolder snippetViewHolder;

    public SnippetPlayerListener(SnippetAdapter.SnippetViewHolder snippetViewHolder) {
        this.snippetViewHolder = snippetViewHolder;
    }

    @Override
    public final void onIsPlayingChanged(boolean playWhenReady) {
        // The flag here is whether the player is actually playing, not only whether it wants to
        // play.
        if (playWhenReady) {
            ((ImageButton) this.snippetViewHolder.playerView.findViewById(R.id.exo_play)).setVisibility(View.GONE);
            if (this.snippetViewHolder.isActive) {
                ((ImageButton) this.snippetViewHolder.playerView.findViewById(R.id.exo_pause)).setVisibility(View.VISIBLE);
            } else {
                ((ImageButton) this.snippetViewHolder.playerView.findViewById(R.id.exo_pause)).setVisibility(View.GONE);
            }
            // The screen stays awake only while video plays; the path below clears it so a stopped
            // row does not hold the screen on.
            this.snippetViewHolder.playerView.setKeepScreenOn(true);
            return;
        }
        ((ImageButton) this.snippetViewHolder.playerView.findViewById(R.id.exo_play)).setVisibility(View.VISIBLE);
        ((ImageButton) this.snippetViewHolder.playerView.findViewById(R.id.exo_pause)).setVisibility(View.GONE);
        this.snippetViewHolder.playerView.setKeepScreenOn(false);
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // ExoPlayer uses 2 for buffering and 3 for ready; idle and ended leave the spinner as it
        // is.
        if (playbackState != 2) {
            if (playbackState == 3) {
                AppUtils.goneIfNotNull((AVLoadingIndicatorView) this.snippetViewHolder.itemView.findViewById(R.id.pbSnippet));
            }
        } else {
            AppUtils.showIfNotNull((AVLoadingIndicatorView) this.snippetViewHolder.itemView.findViewById(R.id.pbSnippet));
        }
    }
}
