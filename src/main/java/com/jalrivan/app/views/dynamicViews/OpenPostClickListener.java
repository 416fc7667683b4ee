/*
 * Click handler for a quoted card. It first runs the optional DoneCallback, then starts the post
 * details screen for the first child of the stored post, using the stored Context.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.callback.DoneCallback;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew;

public final class OpenPostClickListener implements View.OnClickListener {
    public final DoneCallback callback;
    public final Context context;
    public final Post post;

    public OpenPostClickListener(DoneCallback callback, Context context, Post post) {
        this.callback = callback;
        this.context = context;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        DoneCallback doneCallback = this.callback;
        // The callback fires before navigation. When it is null, only the details screen opens.
        if(doneCallback != null) doneCallback.onDone();
        Context context = this.context;
        // Opens the post's first child, not the post itself, so the post must have at least one
        // child when tapped.
        Intent intentPost = PostDetailsNew.createPostIntent(context, post.getChild().get(0));
        this.context.startActivity(intentPost);
    }
}
