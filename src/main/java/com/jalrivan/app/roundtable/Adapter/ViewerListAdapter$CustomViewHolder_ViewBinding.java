/*
 * Fills the nine Butter Knife-annotated views of ViewerListAdapter.CustomViewHolder from an
 * inflated row and clears them again on unbind. The holder's constructor calls ButterKnife.bind,
 * which finds this class by the holder's class name plus _ViewBinding. onBindViewHolder then reads
 * every field except imgmute. Each id here must exist in row_viewers_list with the right view
 * class, or the lookup fails as soon as the holder is built.
 */
package com.jalrivan.app.roundtable.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalrivan.app.R;

import butterknife.internal.Utils;

public class ViewerListAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    private ViewerListAdapter.CustomViewHolder target;

    public ViewerListAdapter$CustomViewHolder_ViewBinding(ViewerListAdapter.CustomViewHolder holder, View view) {
        this.target = holder;
        // The field speaker is bound to viewer_username; the quoted field name is used only in the
        // error message if the lookup fails.
        holder.speaker = Utils.castView(Utils.findRequiredView(view, R.id.viewer_username, "field 'speaker'"), R.id.viewer_username, "field 'speaker'", TextView.class);
        holder.displayInitials = Utils.castView(Utils.findRequiredView(view, R.id.display_initials, "field 'displayInitials'"), R.id.display_initials, "field 'displayInitials'", TextView.class);
        holder.displayPicture = Utils.castView(Utils.findRequiredView(view, R.id.display_picture, "field 'displayPicture'"), R.id.display_picture, "field 'displayPicture'", ImageView.class);
        holder.imgblock = Utils.castView(Utils.findRequiredView(view, R.id.imgblock, "field 'imgblock'"), R.id.imgblock, "field 'imgblock'", ImageView.class);
        holder.imgwarn = Utils.castView(Utils.findRequiredView(view, R.id.imgwarn, "field 'imgwarn'"), R.id.imgwarn, "field 'imgwarn'", ImageView.class);
        holder.online_status = Utils.castView(Utils.findRequiredView(view, R.id.online_status, "field 'online_status'"), R.id.online_status, "field 'online_status'", ImageView.class);
        holder.ivVerificationIcon = Utils.castView(Utils.findRequiredView(view, R.id.ivVerificationIcon, "field 'ivVerificationIcon'"), R.id.ivVerificationIcon, "field 'ivVerificationIcon'", ImageView.class);
        holder.imgmute = Utils.castView(Utils.findRequiredView(view, R.id.imgmute, "field 'imgmute'"), R.id.imgmute, "field 'imgmute'", ImageView.class);
        holder.viewers_sub_menu = Utils.castView(Utils.findRequiredView(view, R.id.viewers_sub_menu, "field 'viewers_sub_menu'"), R.id.viewers_sub_menu, "field 'viewers_sub_menu'", ImageView.class);
    }


    @Override
    public void unbind() {
        // Each field is nulled so the holder no longer holds the row's views; a second call throws
        // because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.speaker = null;
        target.displayInitials = null;
        target.displayPicture = null;
        target.imgblock = null;
        target.imgwarn = null;
        target.online_status = null;
        target.ivVerificationIcon = null;
        target.imgmute = null;
        target.viewers_sub_menu = null;
        target = null;
    }
}
