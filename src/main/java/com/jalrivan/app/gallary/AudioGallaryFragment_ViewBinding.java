/*
 * Binds AudioGallaryFragment's grid and its no-media text to views found by id, and routes clicks
 * on R.id.fab_audio to onClickFabImage through AudioFabClickListener. unbind clears both fields
 * and detaches that click listener.
 */
package com.jalrivan.app.gallary;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrivan.app.R;

public class AudioGallaryFragment_ViewBinding implements Unbinder {
    /**
     * Keeps the floating button so unbind can remove its listener, because the fragment has no
     * field for this view.
     */
    public final View fabView;

    private AudioGallaryFragment target;

    public AudioGallaryFragment_ViewBinding(AudioGallaryFragment target, View source) {
        this.target = target;
        target.reclAudiaoGallery = Utils.castView(Utils.findRequiredView(source, R.id.recl_parent, "field 'reclAudiaoGallery'"), R.id.recl_parent, "field 'reclAudiaoGallery'", RecyclerView.class);
        target.txtNoMedia = Utils.castView(Utils.findRequiredView(source, R.id.no_media, "field 'txtNoMedia'"), R.id.no_media, "field 'txtNoMedia'", TextView.class);
        View view;
        // The button is looked up but not cast, since only its click handler is needed.
        view = Utils.findRequiredView(source, R.id.fab_audio, "method 'onClickFabImage'");
        fabView = view;
        view.setOnClickListener(new AudioFabClickListener(target));
    }

    @Override
    public void unbind() {
        AudioGallaryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reclAudiaoGallery = null;
        target.txtNoMedia = null;

        fabView.setOnClickListener(null);
    }
}
