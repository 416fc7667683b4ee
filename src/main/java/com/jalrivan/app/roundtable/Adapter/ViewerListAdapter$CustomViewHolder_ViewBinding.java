package com.jalrivan.app.roundtable.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalrivan.app.R;

import binding.ButterKnifeUtils;

public class ViewerListAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    public ViewerListAdapter$CustomViewHolder_ViewBinding(ViewerListAdapter.CustomViewHolder holder, View view) {
        holder.speaker = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.viewer_username, "field 'speaker'"), R.id.viewer_username, "field 'speaker'", TextView.class);
        holder.displayInitials = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.display_initials, "field 'displayInitials'"), R.id.display_initials, "field 'displayInitials'", TextView.class);
        holder.displayPicture = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.display_picture, "field 'displayPicture'"), R.id.display_picture, "field 'displayPicture'", ImageView.class);
        holder.imgblock = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.imgblock, "field 'imgblock'"), R.id.imgblock, "field 'imgblock'", ImageView.class);
        holder.imgwarn = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.imgwarn, "field 'imgwarn'"), R.id.imgwarn, "field 'imgwarn'", ImageView.class);
        holder.online_status = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.online_status, "field 'online_status'"), R.id.online_status, "field 'online_status'", ImageView.class);
        holder.ivVerificationIcon = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.ivVerificationIcon, "field 'ivVerificationIcon'"), R.id.ivVerificationIcon, "field 'ivVerificationIcon'", ImageView.class);
        holder.imgmute = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.imgmute, "field 'imgmute'"), R.id.imgmute, "field 'imgmute'", ImageView.class);
        holder.viewers_sub_menu = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.viewers_sub_menu, "field 'viewers_sub_menu'"), R.id.viewers_sub_menu, "field 'viewers_sub_menu'", ImageView.class);
    }

}
