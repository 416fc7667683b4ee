package com.jalrivan.app.roundtable.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalrivan.app.R;

import binding.ButterKnifeUtils;

public class SpeakersViewAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    /**
     * Assigns speaker from the row view by the id R.id.speaker.
     */
    public SpeakersViewAdapter$CustomViewHolder_ViewBinding(SpeakersViewAdapter$CustomViewHolder holder, View view) {

        holder.speaker = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.speaker, "field 'speaker'"), R.id.speaker, "field 'speaker'", TextView.class);
    }
}
