/*
 * Forwards a debounced click on the image gallery's action button to
 * ImageGallaryFragment.onClickFabImage; clicks that arrive before the debounce resets are dropped.
 */
package com.jalrivan.app.gallary;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ImageFabClickListener extends DebouncingOnClickListener {

    private final ImageGallaryFragment fragment;

    public ImageFabClickListener(ImageGallaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onClickFabImage();
    }
}
