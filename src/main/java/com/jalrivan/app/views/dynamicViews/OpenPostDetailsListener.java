/*
 * Click listener that opens the details screen of the post's first parent, notifying an optional
 * done callback first, unless the owning quoted view is marked private or secret.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Context;
import android.view.View;

import com.jalrivan.app.api.Post;
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew;

import app.callback.DoneCallback;

public final class OpenPostDetailsListener implements View.OnClickListener {
    public final QuotedViewBuilder owner;
    public final DoneCallback listener;
    public final Context context;
    public final Post post;

    public OpenPostDetailsListener(QuotedViewBuilder owner, DoneCallback listener, Context context, Post post) {
        this.owner = owner;
        this.listener = listener;
        this.context = context;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        // Private and secret posts do not open their parent post
        if (!owner.openToAll.isEmpty() && (owner.openToAll.equalsIgnoreCase("private") || owner.openToAll.equalsIgnoreCase("secret"))) {
            return;
        } else {
            if (listener != null) listener.onDone();
            // Needs a non-empty parent list whose first element is a Post; the parent opens, not
            // the clicked post.
            Post post = (Post) this.post.getParent().get(0);
            context.startActivity(PostDetailsNew.createPostIntent(context, post));
        }
    }
}
