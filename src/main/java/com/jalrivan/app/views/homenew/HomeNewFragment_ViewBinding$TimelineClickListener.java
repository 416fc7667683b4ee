package com.jalrivan.app.views.homenew;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Clicks on btn_timeline reach doClick through DebouncingOnClickListener, which then calls the
 * fragment's onclickbtnTimeline.
 */
public final class HomeNewFragment_ViewBinding$TimelineClickListener extends DebouncingOnClickListener
{
    public final HomeNewFragment target;

    public HomeNewFragment_ViewBinding$TimelineClickListener(final HomeNewFragment target) {
        this.target = target;
    }

    @Override
    public final void doClick(final View view) {
        this.target.onclickbtnTimeline();
    }
}
