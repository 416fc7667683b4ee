/*
 * Handles a tap on a snippet video holder. Action 0 asks the holder to open its scroll view for
 * the post, with false as the second argument. Any other action starts the video player screen for
 * the post's first media file, or shows a toast when that file name is unusable.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Intent;
import android.view.View;

import com.jalrivan.app.api.Post;
import com.jalrivan.app.playAudioVideo.PlayVideo;
import com.jalrivan.app.utils.ToastUtils;

public final class MediaClickListener implements View.OnClickListener {
    public final int action;
    public final SnippetVideoHolder holder;
    public final Post post;

    public MediaClickListener(SnippetVideoHolder holder, Post post, int action) {
        this.action = action;
        this.holder = holder;
        this.post = post;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.holder.openScrolls(post.getId(), false);
                break;
            default: {
                SnippetVideoHolder holder = this.holder;
                Post post = this.post;
                // The first media entry's filename must be non-null, non-empty and not the literal
                // text "null". matches("") is true only for the empty string.
                if (post.getMedia().get(0).getFilename() == null || post.getMedia().get(0).getFilename().matches("") || post.getMedia().get(0).getFilename().matches("null")) {
                    ToastUtils.showToast(holder.context, "Error while playing video");
                } else {
                    // The URL joins the post owner's user id, the post id and the filename as path
                    // segments under a fixed media base.
                    String videoUrl = "https://media-cdn.example/uploads/" + post.getUserId() + "/post/" + post.getId() + "/" + post.getMedia().get(0).getFilename();
                    Intent intent = new Intent(holder.context, PlayVideo.class);
                    intent.putExtra("url", videoUrl);
                    // The post id travels with the URL so the player screen receives both as
                    // extras.
                    intent.putExtra("postId", post.getId());
                    holder.context.startActivity(intent);
                }
                break;
            }
        }
    }
}
