/*
 * Click listener that opens the poll thread of a post in PostDetailsNew, passing the post,
 * position 0 and the POLL_THREAD flag as extras.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalrivan.app.api.Post;
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew;

public final class PollThreadClickListener implements View.OnClickListener {

    public final boolean enabled;
    public final Context context;
    public final Post post;

    public PollThreadClickListener(boolean enabled, Context context, Post post) {
        this.enabled = enabled;
        this.context = context;
        this.post = post;
    }

    @Override
    public final void onClick(View view) {
        // The screen opens only when enabled is false; a listener built with true ignores clicks.
        if (!this.enabled) {
            Intent intent = new Intent(this.context, PostDetailsNew.class);
            intent.putExtra("EXTRA_POST", this.post);
            intent.putExtra("EXTRA_POSITION", 0);
            intent.putExtra("POLL_THREAD", true);
            this.context.startActivity(intent);
        }
    }
}
