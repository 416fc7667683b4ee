package com.jalrivan.app.roundtable.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalrivan.app.R;

import binding.ButterKnifeUtils;

public class MessageRequestListAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    public MessageRequestListAdapter$CustomViewHolder_ViewBinding(MessageRequestListAdapter$CustomViewHolder holder, View view) {


        holder.speaker = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.username, "field 'speaker'"), R.id.username, "field 'speaker'", TextView.class);
        holder.online_status = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.online_status, "field 'online_status'"), R.id.online_status, "field 'online_status'", ImageView.class);
        holder.lastMessageTime = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.time, "field 'lastMessageTime'"), R.id.time, "field 'lastMessageTime'", TextView.class);
    }
}
