/*
 * Forwards clicks on the gallery's save button to GalleryActivity.onClickFabGallery.
 * DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
 */
package com.jalrivan.app.gallary;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GalleryFabClickListener extends DebouncingOnClickListener {

    public final GalleryActivity activity;

    public GalleryFabClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onClickFabGallery();
    }
}
