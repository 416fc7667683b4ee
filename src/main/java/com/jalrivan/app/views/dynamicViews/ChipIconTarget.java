/*
 * Receives the result of a Glide drawable load and sets it as a Chip's icon. On failure it falls
 * back to a local rounded drawable looked up through the ChipStyler's Context, or clears the icon
 * when that Context is null.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.material.chip.Chip;
import com.jalrivan.app.R;
import com.bumptech.glide.request.target.CustomTarget;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.request.transition.Transition;

public final class ChipIconTarget extends CustomTarget<Drawable>
{
    public final Chip chip;
    public final ChipStyler holder;
    
    
    @Override
    public final void onResourceReady(final Drawable resource, final Transition<? super Drawable> transition) {
        final Drawable drawable = (Drawable)resource;
        this.chip.setChipIcon(drawable);
    }
    
    @Override
    public final void onLoadFailed(final Drawable errorDrawable) {
        final Context context = this.holder.context;
        Drawable drawable;
        if (context != null) {
            drawable = ContextCompat.getDrawable(context, R.drawable.white_radius);
        }
        else {
            drawable = null;
        }
        this.chip.setChipIcon(drawable);
    }
    
    /**
     * Nothing is released here, so the chip keeps whichever icon was last set when the request is
     * cleared.
     */
    @Override
    public final void onLoadCleared(final Drawable placeholder) {
    }
    
    public ChipIconTarget(final Chip chip, final ChipStyler holder) {
        this.chip = chip;
        this.holder = holder;
    }
}
