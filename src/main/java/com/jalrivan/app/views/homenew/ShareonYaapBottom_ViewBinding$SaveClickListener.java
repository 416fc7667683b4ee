package com.jalrivan.app.views.homenew;

import android.view.View;

import binding.DebouncedClickListener;

/**
 * Clicks on btn_save_details reach doClick through DebouncedClickListener, which then calls
 * onClickSave.
 */
public final class ShareonYaapBottom_ViewBinding$SaveClickListener extends DebouncedClickListener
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
