/*
 * Starts inline playback of a video item in the holder's VideoView, at a position fixed when the
 * listener was made, and hides the thumbnail, play icon and icon panel. A MediaController from the
 * adapter's activity is anchored to the player and shown without timeout once the video is
 * prepared. VideoCompletionListener restores the thumbnail when playback ends.
 */
package com.jalrivan.app.gallary;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;

public final class VideoPlayClickListener implements View.OnClickListener {

    private final MediaItemAdapter.GalleryViewHolder holder;
    private final int position;
    private final MediaItemAdapter adapter;

    public VideoPlayClickListener(MediaItemAdapter adapter, MediaItemAdapter.GalleryViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.imgAttachment.setVisibility(View.GONE);
        holder.img_play_icon.setVisibility(View.GONE);
        holder.videoView.setVisibility(View.VISIBLE);
        holder.iconconstraint.setVisibility(View.GONE);
        // filePath is parsed as given, without the file scheme that the audio listener adds.
        holder.videoView.setVideoURI(Uri.parse(adapter.items.get(position).filePath));
        MediaController controller = new MediaController(adapter.activity);
        controller.setAnchorView(holder.videoView);
        controller.requestFocus();
        holder.videoView.start();
        // start() before preparation only records the request; starting again on both the view and
        // the MediaPlayer begins playback once ready, and show(0) keeps the controls visible.
        holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                holder.videoView.start();
                mp.start();
                controller.show(0);
            }
        });
        holder.videoView.setMediaController(controller);
    }
}
