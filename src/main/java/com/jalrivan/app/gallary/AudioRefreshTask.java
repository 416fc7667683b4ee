/*
 * Polls the application's shared posts list from a Timer and, once the list is non-empty, copies
 * it into the fragment's audio adapter, hides the no-media text and stops the timer. run fires on
 * the Timer's own thread, so all adapter and view work is posted to the fragment's Handler.
 */
package com.jalrivan.app.gallary;

import android.view.View;

import com.jalrivan.app.JalrivanApplication;
import com.jalrivan.app.api.post.PostAttachment;

import java.util.List;
import java.util.TimerTask;

public final class AudioRefreshTask extends TimerTask {

    public final AudioGallaryFragment fragment;

    public AudioRefreshTask(AudioGallaryFragment audioGallaryFragment) {
        this.fragment = audioGallaryFragment;
    }

    @Override
    public void run() {
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {

                List<PostAttachment> posts = JalrivanApplication.getInstance().posts;
                if (posts.size() != 0) {

                    AudioAdapter adapter = fragment.adapter;
                    adapter.items.clear();
                    adapter.items.addAll(posts);
                    adapter.notifyDataSetChanged();
                    fragment.txtNoMedia.setVisibility(View.GONE);

                    // Cancelling from inside the posted work stops further polls once data has
                    // been shown; purge drops the cancelled task from the timer's queue.
                    if (fragment.timer != null) {
                        fragment.timer.cancel();
                        fragment.timer.purge();
                    }
                }
            }
        });
    }
}
