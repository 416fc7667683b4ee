/*
 * Timer task that, on the fragment's handler, loads a copy of the application's savedPosts into
 * the video adapter, hides the empty-state text and cancels the fragment's timer. Runs that find
 * no saved posts change nothing. When the fragment's static sourceType is SCROLL, an extra
 * attachment stamped with the current time is put at index 0, ahead of the saved posts.
 */
package com.jalrivan.app.gallary;

import android.view.View;

import com.jalrivan.app.JalrivanApplication;
import com.jalrivan.app.api.post.PostAttachment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

public final class VideoLoadTask extends TimerTask {
    private final VideoGallaryFragment fragment;

    public VideoLoadTask(VideoGallaryFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        fragment.handler.post(() -> refreshVideos(VideoLoadTask.this));
    }

    static void refreshVideos(VideoLoadTask videoLoadTask) {
        // A copy of the application's list, so the insertion below does not change it for other
        // readers.
        List<PostAttachment> List = new ArrayList<>(JalrivanApplication.getInstance().savedPosts);
        if (List.size() != 0) {
            // equals is called on the static sourceType, so it must be non-null whenever a run
            // finds saved posts.
            if (VideoGallaryFragment.sourceType.equals("SCROLL")){
                Date currentTime = Calendar.getInstance().getTime();
                Date lastItemTimeStamp = currentTime;
                // On SCROLL, three saved posts become four adapter items, the first being this
                // timestamp-only entry.
                PostAttachment post = new PostAttachment(lastItemTimeStamp);
                List.add(0,post);
            }
            VideoGallaryFragment fragment = videoLoadTask.fragment;
            fragment.adapter.items.clear();
            fragment.adapter.items.addAll(List);
            fragment.adapter.notifyDataSetChanged();
            fragment.txtNoMedia.setVisibility(View.GONE);
          if (fragment.timer != null) {
                fragment.timer.cancel();
                fragment.timer.purge();
            }
        }
    }

}
