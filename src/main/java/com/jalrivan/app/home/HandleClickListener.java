/*
 * Forwards a tap on a row's @handle label to the holder's onProfileClick, which opens that user's
 * profile; the debouncing base class ignores taps in quick succession.
 */
package com.jalrivan.app.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HandleClickListener extends DebouncingOnClickListener {
    public final CirculateAdapter.PostDetailOpearationViewHolder holder;

    public HandleClickListener(CirculateAdapter.PostDetailOpearationViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void doClick(View view) {
        this.holder.onProfileClick();
    }
}
