/*
 * Restores an audio item's preview once playback ends, undoing what AudioPlayClickListener hides
 * at start. The player view is hidden, and the attachment image, play icon and cancel control come
 * back. The trim control's visibility then follows the adapter's audioTrimHidden flag.
 */
package com.jalrivan.app.gallary;

import android.media.MediaPlayer;
import android.view.View;

public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    private final MediaItemAdapter.GalleryViewHolder holder;
    private final MediaItemAdapter adapter;

    public AudioCompletionListener(MediaItemAdapter adapter, MediaItemAdapter.GalleryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        holder.videoView_audio.setVisibility(View.GONE);
        holder.audiotrim.setVisibility(View.VISIBLE);
        holder.btnCancel.setVisibility(View.GONE);
        holder.audio_cancel.setVisibility(View.VISIBLE);
        holder.img_attachment_audio.setVisibility(View.VISIBLE);
        holder.img_audioplay_icon.setVisibility(View.VISIBLE);

        // The trim control was made visible just above; this check hides it again when the adapter
        // has trimming turned off.
        if (adapter.audioTrimHidden){
            holder.audiotrim.setVisibility(View.GONE);
        }else {
            holder.audiotrim.setVisibility(View.VISIBLE);
        }
    }
}
