/*
 * Opens a post's detail screen when a post row is tapped. The intent is built from the PostView's
 * current post and the row position, and is started from the fragment so the result comes back
 * there.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.callback.DoneCallback;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.views.homenew.HomeNewFragment;
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew;

public final class PostClickListener implements View.OnClickListener
{
    public final PostView postView;
    public final DoneCallback listener;
    public final HomeNewFragment fragment;
    public final Context context;
    public final int position;
    
    @Override
    public void onClick(final View v) {
        // The only constructor sets listener to null, so this callback never runs for instances
        // built by it.
        if (this.listener != null) {
            this.listener.onDone();
        }

        Post post = this.postView.post;
        final int position = this.position;
        final Intent launchIntent = PostDetailsNew.createPostIntentWithPosition(this.context, post, position);
        // Starting the activity through the fragment rather than the Context sends the result,
        // under request code 205, to the fragment's onActivityResult.
        this.fragment.startActivityForResult(launchIntent, 205);
    }
    
    public PostClickListener(final PostView postView, final HomeNewFragment fragment, final Context context, final int n) {
        this.postView = postView;
        this.listener = null;
        this.fragment = fragment;
        this.context = context;
        this.position = n;
    }
}
