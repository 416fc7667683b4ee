/*
 * Starts inline playback of the audio item at a position fixed when the listener was made, inside
 * the holder's VideoView, and hides the preview image and icons. A MediaController built on the
 * adapter's activity is anchored to the player and shown with no timeout once the media is
 * prepared. AudioCompletionListener puts the preview back when playback ends.
 */
package com.jalrivan.app.gallary;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;

public final class AudioPlayClickListener implements View.OnClickListener {

    private final MediaItemAdapter.GalleryViewHolder holder;
    private final int position;
    private final MediaItemAdapter adapter;

    public AudioPlayClickListener(MediaItemAdapter adapter, MediaItemAdapter.GalleryViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        holder.img_attachment_audio.setVisibility(View.GONE);
        holder.videoView_audio.setVisibility(View.VISIBLE);
        holder.iconconstraint.setVisibility(View.GONE);
        holder.audiotrim.setVisibility(View.GONE);
        holder.img_audioplay_icon.setVisibility(View.GONE);
        // filePath is held as a plain filesystem path, so the file scheme is added before parsing.
        // The item is read at click time, so it is whatever sits at the stored position then.
        Uri videoUri = Uri.parse("file://" + adapter.items.get(position).filePath);
        holder.videoView_audio.setVideoURI(videoUri);
        MediaController controller = new MediaController(adapter.activity);
        controller.setAnchorView(holder.videoView_audio);
        controller.requestFocus();
        holder.videoView_audio.start();
        // start() before preparation only records the request to play; starting again here on both
        // the view and the MediaPlayer makes playback begin once the media is ready, and show(0)
        // keeps the controls up until they are hidden.
        holder.videoView_audio.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                holder.videoView_audio.start();
                mp.start();
                controller.show(0);
            }
        });
        holder.videoView_audio.setMediaController(controller);
    }
}
