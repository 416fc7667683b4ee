/*
 * Handles a tap on one image of a multi-image post. It first notifies the owning cell's media
 * listener, if one is set, and then opens the full-screen image screen with this image's url,
 * caption and file name, the owner's post text and the whole image list.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalrivan.app.playAudioVideo.ShowImage;

import app.callback.DoneCallback;

import java.util.List;

public final class ImageClickListener implements View.OnClickListener {

    public final PostMultiImageCell owner;
    public final Context context;
    public final String url;
    public final String caption;
    public final String fileName;
    public final List imageUrls;

    @Override
    public final void onClick(View v) {
        // The listener is read from the owner when the tap happens, so a listener set on the cell
        // after this object was built still gets the call.
        DoneCallback mediaListener = this.owner.mediaListener;
        if (mediaListener != null) {
            mediaListener.onDone();
        }

        Context context = this.context;
        Intent intent = ShowImage.createIntent(context, this.url, this.caption, this.fileName, this.owner.postText, this.imageUrls, 0);
        context.startActivity(intent);
    }

    public ImageClickListener(final PostMultiImageCell owner, Context context, String url, String caption, String fileName, List imageUrls) {
        super();
        this.owner = owner;
        this.context = context;
        this.url = url;
        this.caption = caption;
        this.fileName = fileName;
        this.imageUrls = imageUrls;
    }
}
