/*
 * Timer task that, on the fragment's handler, fills the document adapter from the application's
 * pendingQueue and then cancels the fragment's timer. Runs that find the queue empty change
 * nothing, so the first non-empty run is the one that stops the timer. In pdfOnly mode the queue
 * is handed to the adapter's filterPdfs instead of being copied whole.
 */
package com.jalrivan.app.gallary;

import android.view.View;

import com.jalrivan.app.JalrivanApplication;
import com.jalrivan.app.api.post.PostAttachment;

import java.util.ArrayList;
import java.util.TimerTask;

public final class DocLoadTask extends TimerTask {

    // Outer class reference
    private final DocumentGallaryFragment fragment;

    // Constructor to accept fragment reference
    public DocLoadTask(DocumentGallaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {

                ArrayList<PostAttachment> pendingQueue = JalrivanApplication.getInstance().pendingQueue;
                if (pendingQueue.size() != 0) {
                    if (fragment.pdfOnly) {
                        fragment.adapter.filterPdfs(pendingQueue);
                        fragment.txtNoMedia.setVisibility(View.GONE);
                    } else {
                        // Clear followed by addAll replaces the contents in place, so the adapter
                        // keeps the same list object; notifyDataSetChanged then redraws every row.
                        fragment.adapter.items.clear();
                        fragment.adapter.items.addAll(pendingQueue);
                        fragment.adapter.notifyDataSetChanged();
                        fragment.txtNoMedia.setVisibility(View.GONE);
                    }
                    // Cancel the timer once documents are loaded
                    if (fragment.timer != null) {
                        // cancel stops further runs, and purge drops the cancelled tasks from the
                        // timer's queue.
                        fragment.timer.cancel();
                        fragment.timer.purge();
                    }
                }
            }
        });
    }
}
