/*
 * Runnable that puts an AudioCellHolder back into its idle look, clearing isPlaying and restoring
 * the play and audio icons; unlike release it leaves the MediaPlayer and the event bus alone.
 */
package com.jalrivan.app.views.dynamicViews;

import com.jalrivan.app.R;

public final class AudioResetTask implements Runnable {

    public final AudioCellHolder holder;

    public AudioResetTask(AudioCellHolder audioCellHolder) {
        this.holder = audioCellHolder;
    }

    @Override
    public final void run() {
        this.holder.isPlaying = false;
        this.holder.playStopButton.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this.holder.context, R.drawable.ic_play_home));
        this.holder.audioIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this.holder.context, R.drawable.audioblack));
    }
}
