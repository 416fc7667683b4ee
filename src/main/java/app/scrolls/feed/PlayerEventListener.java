/*
 * Listener on row 0's player. On ready it rounds the duration and posts ResumeTimerRunnable; on
 * end it rewinds and pauses. Changes of playWhenReady start a fresh ApiCallTimer or stop its
 * counting through the adapter's timerRunning flag, and isPlaying swaps the row's play and pause
 * buttons.
 */
package app.scrolls.feed;

import app.binding.VideoTrimBindingBase;
import com.facebook.react.bridge.UiThreadUtil;
import com.google.android.exoplayer2.Player;
import com.jalrivan.app.R;

import java.util.concurrent.TimeUnit;

public final class PlayerEventListener implements Player.Listener {
    public final MediaSnippetAdapter adapter;
    public final VideoTrimBindingBase binding;
    /**
     * Last playWhenReady seen, so only changes, not repeats, start or stop the timer.
     */
    public boolean wasPlaying;

    public PlayerEventListener(MediaSnippetAdapter mediaSnippetAdapter, VideoTrimBindingBase binding) {
        this.adapter = mediaSnippetAdapter;
        this.binding = binding;
        this.wasPlaying = false;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        MediaSnippetAdapter mediaSnippetAdapter = this.adapter;
        // 3 is the ready state; it can recur after buffering or seeking, posting the runnable each
        // time.
        if (playbackState == 3) {
            // Duration rounded to whole seconds and formatted as hh:mm:ss; the text itself is not used
            long duration = mediaSnippetAdapter.player.getDuration();
            // Rounds half up to whole seconds: 61499 keeps 61000 (00:01:01), while 61500 becomes
            // 62000 (00:01:02).
            long remainder = duration % 1000;
            if (remainder >= 500) {
                duration += 1000;
            }
            long rounded = duration - remainder;
            long seconds = TimeUnit.MILLISECONDS.toSeconds(rounded) % 60;
            long minutes = TimeUnit.MILLISECONDS.toMinutes(rounded) % 60;
            long hours = TimeUnit.MILLISECONDS.toHours(rounded);
            TimeUnit.HOURS.toMillis(hours);
            TimeUnit.MINUTES.toMillis(minutes);
            TimeUnit.SECONDS.toMillis(seconds);
            String format = String.format("%02d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds));
            if (format.startsWith("00")) {
                format.substring(3);
            }
            UiThreadUtil.runOnUiThread(new ResumeTimerRunnable(this));
        } else if (playbackState == 4) {
            mediaSnippetAdapter.player.seekTo(0);
            mediaSnippetAdapter.player.setPlayWhenReady(false);
        }
        boolean previouslyPlaying = this.wasPlaying;
        // Only a false-to-true change starts a timer, and only true-to-false stops counting; the
        // field is updated below in both cases.
        if (!previouslyPlaying && playWhenReady) {
            mediaSnippetAdapter.timerRunning = true;
            long remaining = mediaSnippetAdapter.lastRemaining;
            try {
                // The previous timer is cancelled before a new one starts; timerRunning gates
                // updates while paused.
                if (mediaSnippetAdapter.timer != null) {
                    mediaSnippetAdapter.timer.cancel();
                }
                // Total and duration both equal the last remaining time, so elapsed is counted
                // from this restart; with lastRemaining still 0 the timer finishes at start
                // without ticks.
                mediaSnippetAdapter.timer = new ApiCallTimer(mediaSnippetAdapter, remaining, remaining);
                mediaSnippetAdapter.timer.start();
            } catch (Exception unused) {
            }
        } else if (previouslyPlaying && !playWhenReady) {
            mediaSnippetAdapter.timerRunning = false;
        }
        this.wasPlaying = playWhenReady;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onIsPlayingChanged(boolean isPlaying) {
        VideoTrimBindingBase binding = this.binding;
        // Unlike LoadingPlayerListener, pause is shown whenever playing.
        if (isPlaying) {
            // Uses the binding of the row that owns this player.
            binding.playerView.findViewById(R.id.exo_play).setVisibility(8);
            binding.playerView.findViewById(R.id.exo_pause).setVisibility(0);
            binding.playerView.setKeepScreenOn(true);
            return;
        }
        binding.playerView.findViewById(R.id.exo_play).setVisibility(0);
        binding.playerView.findViewById(R.id.exo_pause).setVisibility(8);
        binding.playerView.setKeepScreenOn(false);
    }
}
