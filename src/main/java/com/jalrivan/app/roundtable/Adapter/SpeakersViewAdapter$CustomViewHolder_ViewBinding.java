/*
 * Fills the speaker text view of a speaker row holder from a row view when constructed, and unbind
 * clears that field and the holder reference.
 */
package com.jalrivan.app.roundtable.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalrivan.app.R;

import butterknife.internal.Utils;

public class SpeakersViewAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    private SpeakersViewAdapter$CustomViewHolder target;

    public SpeakersViewAdapter$CustomViewHolder_ViewBinding(SpeakersViewAdapter$CustomViewHolder holder, View view) {
        this.target = holder;

        holder.speaker = Utils.castView(Utils.findRequiredView(view, R.id.speaker, "field 'speaker'"), R.id.speaker, "field 'speaker'", TextView.class);
    }

    @Override
    public void unbind() {
        // Throws on a second call because target is nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.speaker = null;
        target = null;
    }
}
