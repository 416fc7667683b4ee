/*
 * Timer task that, on the fragment's handler, copies the application's drafts list into the image
 * adapter and hides the empty-state text. Runs that find drafts empty change nothing. The first
 * run that finds items cancels and purges the fragment's timer.
 */
package com.jalrivan.app.gallary;

import android.view.View;

import com.jalrivan.app.JalrivanApplication;
import com.jalrivan.app.api.post.PostAttachment;

import java.util.List;
import java.util.TimerTask;

public final class ImageLoadTask extends TimerTask {
    private final ImageGallaryFragment fragment;

    public ImageLoadTask(ImageGallaryFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        // run() is called on the Timer's own thread; posting to the fragment's handler moves the
        // adapter and view changes onto the handler's thread.
        fragment.handler.post(() -> refreshImages(ImageLoadTask.this));
    }

    static void refreshImages(ImageLoadTask imageLoadTask) {
        List<PostAttachment> pendingQueue = JalrivanApplication.getInstance().drafts;
        if (pendingQueue.size() != 0) {
            ImageGallaryFragment fragment = imageLoadTask.fragment;
            fragment.adapter.items.clear();
            fragment.adapter.items.addAll(pendingQueue);
            fragment.adapter.notifyDataSetChanged();
            fragment.txtNoMedia.setVisibility(View.GONE);
            if (fragment.timer != null) {
                fragment.timer.cancel();
                fragment.timer.purge();
            }
        }
    }

}
