package com.jalrivan.app.views.homenew;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Clicks on noti_text reach doClick through DebouncingOnClickListener, which then calls the
 * fragment's newPost.
 */
public final class HomeNewFragment_ViewBinding$NewPostClickListener extends DebouncingOnClickListener
{
    public final HomeNewFragment target;

    public HomeNewFragment_ViewBinding$NewPostClickListener(final HomeNewFragment target) {
        this.target = target;
    }

    @Override
    public final void doClick(final View view) {
        this.target.newPost();
    }
}
