/*
 * Holds the ShareonYaapBottom passed in and calls it for each click that the debouncing base class
 * lets through; the clicked view is ignored.
 */
package com.jalrivan.app.views.homenew;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Clicks on btn_save_details reach doClick through DebouncingOnClickListener, which then calls
 * onClickSave.
 */
public final class ShareonYaapBottom_ViewBinding$SaveClickListener extends DebouncingOnClickListener
{
    public final ShareonYaapBottom target;

    public ShareonYaapBottom_ViewBinding$SaveClickListener(final ShareonYaapBottom target) {
        this.target = target;
    }

    @Override
    public final void doClick(final View view) {
        this.target.onClickSave();
    }
}
