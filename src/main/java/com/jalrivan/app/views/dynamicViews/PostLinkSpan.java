/*
 * Colours a clickable text range blue with no underline and acts on a tap according to its type
 * string. A hashtag tap opens the post's detail screen unless the holder already shows it. A
 * username tap records the name on the holder, then either checks and opens it or falls back to
 * the detail screen. A link tap opens the url in the in-app web view. All state comes from the
 * PostTextViewHolder passed in.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrivan.app.R;
import com.jalrivan.app.api.LinkPreview;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.home.webview.WebViewActivity;
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew;
import androidx.core.content.ContextCompat;

public final class PostLinkSpan extends ClickableSpan
{
    public final PostTextViewHolder postView;
    public final String type;
    public final String username;
    public final String url;
    
    @Override
    public void onClick(final View widget) {
        // The type strings must match exactly, including this spelling; any other value makes a
        // tap do nothing.
        if (this.type.equals("hasttagRedirect")) {
            if (!this.postView.isDetailView) {
                final PostTextViewHolder postView = this.postView;
                final Context context = this.postView.context;
                final Post post = this.postView.post;
                postView.context.startActivity(PostDetailsNew.createPostIntentWithPosition(context, post, 0));
            }
        } else if (this.type.equals("usernameRedirect")) {
            // The holder's pendingUsername is overwritten on every username tap, including with a
            // null or empty value.
            this.postView.pendingUsername = this.username;
            if (this.username != null && !this.username.isEmpty()) {
                this.postView.checkUsernameAndOpen(this.username);
            } else {
                this.postView.context.startActivity(PostDetailsNew.createPostIntentWithPosition(this.postView.context, this.postView.post, 0));
            }
        } else if (this.type.equals("linkRedirect")) {
            // The publisher is read from the post's first url preview, so this path needs
            // getUrlData to hold at least one entry.
            this.postView.context.startActivity(WebViewActivity.createIntent(this.postView.context, this.url, ((LinkPreview)this.postView.post.getUrlData().get(0)).getPublisher()));
        }
    }
    
    @Override
    public final void updateDrawState(final TextPaint drawState) {
        super.updateDrawState(drawState);
        drawState.setUnderlineText(false);
        final Context context = this.postView.context;
        drawState.setColor(ContextCompat.getColor(context, R.color.new_blue));
    }
    
    public PostLinkSpan(final PostTextViewHolder postView, final String type, final String username, final String url) {
        this.postView = postView;
        this.type = type;
        this.username = username;
        this.url = url;
    }
}
