/*
 * Keeps a snippet video holder's controls in step with the player. On play-state changes it swaps
 * the play and pause buttons and keeps the screen on while playing. On playback-state changes it
 * shows the end overlay or the loading indicator. Q0, G1 and l2 are left empty.
 */
package com.jalrivan.app.views.dynamicViews;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.j1_2;

import com.google.android.exoplayer2.b1_2;
import com.google.android.exoplayer2.c1_2;

public final class PlayerStateListener implements c1_2.c_2 {
    public final SnippetVideoHolder holder;

    public PlayerStateListener(SnippetVideoHolder holder) {
        this.holder = holder;
    }

    /**
     * Receives the playing flag. setKeepScreenOn stops the display from sleeping only while video
     * is playing.
     */
    @Override
    public final void x2(boolean isPlaying) {
        SnippetVideoHolder holder = this.holder;
        if (isPlaying) {
            holder.playButton.setVisibility(View.GONE);
            holder.pauseButton.setVisibility(View.VISIBLE);
            holder.playerView.setKeepScreenOn(true);
        } else {
            holder.playButton.setVisibility(View.VISIBLE);
            holder.pauseButton.setVisibility(View.GONE);
            holder.playerView.setKeepScreenOn(false);
        }

    }

    @Override
    public final void Q0(boolean b) {

    }

    @Override
    public final void G1(int i) {

    }

    @Override
    public final void l2(b1_2 b1_2) {

    }

    /**
     * playWhenReady is ignored; only the state number drives the views.
     */
    @Override
    public final void S1(int playbackState, boolean playWhenReady) {
        SnippetVideoHolder holder = this.holder;
        // 4 = ended, 3 = ready, 2 = buffering
        if (playbackState == 4) {
            holder.videoEndLayout.setVisibility(View.VISIBLE);
        } else {
            // Every state other than 4 posts another delayed task on the main thread, so several
            // can be pending at once, each running 4000 ms after its own state change.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new j1_2(holder, 20), 4000L);
            holder.videoEndLayout.setVisibility(View.GONE);
        }

        // States other than 2 and 3 leave the loading indicator as it was.
        if (playbackState == 3) {
            holder.loadingIndicator.setVisibility(View.GONE);
        } else if (playbackState == 2) {
            holder.loadingIndicator.setVisibility(View.VISIBLE);
        }

    }

}
