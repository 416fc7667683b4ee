/*
 * Keeps the fragment passed to its constructor and forwards to it each click that gets past the
 * base class's debounce; the clicked view is not used.
 */
package com.jalrivan.app.views.homenew;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Clicks on constraint_no_posts_yet reach doClick through DebouncingOnClickListener, which then calls
 * onClicknoPostsYet.
 */
public final class HomeNewFragment_ViewBinding$NoPostsYetClickListener extends DebouncingOnClickListener
{
    public final HomeNewFragment target;

    public HomeNewFragment_ViewBinding$NoPostsYetClickListener(final HomeNewFragment target) {
        this.target = target;
    }

    @Override
    public final void doClick(final View view) {
        this.target.onClicknoPostsYet();
    }
}
