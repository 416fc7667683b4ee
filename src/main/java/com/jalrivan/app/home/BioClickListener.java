/*
 * Forwards a tap on a profile row's bio to the holder's onProfileClick, which opens that user's
 * profile; Butter Knife's debouncing base class drops rapid repeat taps.
 */
package com.jalrivan.app.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BioClickListener extends DebouncingOnClickListener {
    public final CirculateAdapter.PostDetailOpearationViewHolder holder;

    public BioClickListener(CirculateAdapter.PostDetailOpearationViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void doClick(View view) {
        this.holder.onProfileClick();
    }
}
