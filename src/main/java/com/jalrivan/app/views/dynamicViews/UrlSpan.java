/*
 * Opens a tapped URL span in the in-app web view. It passes the url from the wrapped URLSpan and
 * the publisher of the post's first url preview, so getUrlData must hold at least one entry.
 */
package com.jalrivan.app.views.dynamicViews;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.jalrivan.app.home.webview.WebViewActivity;

public final class UrlSpan extends ClickableSpan
{
    public final PostTextViewHolder postView;
    public final URLSpan span;
    
    @Override
    public void onClick(final View widget) {
        this.postView.context.startActivity(WebViewActivity.createIntent(this.postView.context, this.span.getURL(), this.postView.post.getUrlData().get(0).getPublisher()));
    }
    
    public UrlSpan(final PostTextViewHolder postView, final URLSpan span) {
        this.postView = postView;
        this.span = span;
    }
}
