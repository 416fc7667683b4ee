/*
 * Forwards a click on the audio gallery's floating button to AudioGallaryFragment.onClickFabImage.
 * Butter Knife's DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
 */
package com.jalrivan.app.gallary;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AudioFabClickListener extends DebouncingOnClickListener {

    public final AudioGallaryFragment fragment;

    public AudioFabClickListener(AudioGallaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
       fragment.onClickFabImage();
    }
}
