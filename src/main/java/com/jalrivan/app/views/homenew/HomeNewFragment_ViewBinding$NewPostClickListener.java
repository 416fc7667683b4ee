package com.jalrivan.app.views.homenew;

import android.view.View;

import binding.DebouncedClickListener;

/**
 * Clicks on noti_text reach doClick through DebouncedClickListener, which then calls the
 * fragment's newPost.
 */
public final class HomeNewFragment_ViewBinding$NewPostClickListener extends DebouncedClickListener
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
