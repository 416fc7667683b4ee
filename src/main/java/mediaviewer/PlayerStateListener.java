package mediaviewer;

import android.view.View;

import com.google.android.exoplayer2.Player;
import com.jalrivan.app.playAudioVideo.PlayVideo;

/**
 * Keeps PlayVideo's loading indicator in step with the player: shown while buffering, hidden once
 * ready or ended.
 */
public final class PlayerStateListener implements Player.Listener {
    public final PlayVideo activity;

    public PlayerStateListener(PlayVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            activity.loadingIndicator.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED) {
            activity.loadingIndicator.smoothToHide();
            activity.loadingIndicator.setVisibility(View.GONE);
        }
    }
}
