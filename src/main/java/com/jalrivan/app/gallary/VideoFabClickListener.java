/*
 * Forwards a debounced click on the video gallery's action button to
 * VideoGallaryFragment.onClickFabImage; clicks that arrive before the debounce resets are dropped.
 */
package com.jalrivan.app.gallary;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class VideoFabClickListener extends DebouncingOnClickListener {

    private final VideoGallaryFragment fragment;

    public VideoFabClickListener(VideoGallaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onClickFabImage();
    }
}
