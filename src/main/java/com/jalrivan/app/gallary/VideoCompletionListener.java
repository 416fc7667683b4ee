/*
 * When a video finishes, hides the player and shows the thumbnail, play icon and icon panel again,
 * undoing what VideoPlayClickListener hides at start. Unlike the audio version, it reads no
 * adapter state.
 */
package com.jalrivan.app.gallary;

import android.media.MediaPlayer;
import android.view.View;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    private final MediaItemAdapter.GalleryViewHolder holder;

    public VideoCompletionListener(MediaItemAdapter.GalleryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        holder.videoView.setVisibility(View.GONE);
        holder.imgAttachment.setVisibility(View.VISIBLE);
        holder.img_play_icon.setVisibility(View.VISIBLE);
        holder.iconconstraint.setVisibility(View.VISIBLE);
    }
}
