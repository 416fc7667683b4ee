package com.jalrivan.app.views.homenew;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Clicks on btn_news reach doClick through DebouncingOnClickListener, which then calls the fragment's
 * onclickbtnnews.
 */
public final class HomeNewFragment_ViewBinding$NewsClickListener extends DebouncingOnClickListener
{
    public final HomeNewFragment target;

    public HomeNewFragment_ViewBinding$NewsClickListener(final HomeNewFragment target) {
        this.target = target;
    }

    @Override
    public final void doClick(final View view) {
        this.target.onclickbtnnews();
    }
}
