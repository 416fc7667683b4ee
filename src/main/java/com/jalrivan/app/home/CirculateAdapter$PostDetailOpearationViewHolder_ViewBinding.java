/*
 * Wires a profile row holder to its layout. It finds seven required views, stores each one in the
 * matching holder field and attaches a debouncing listener to six of them. Taps on the handle,
 * name, image and bio go to onProfileClick, the follow button goes to onFollow and the unfollow
 * button to onUnFollow. The six clicked views are kept in final fields so that unbind can clear
 * their listeners.
 */
package com.jalrivan.app.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalrivan.app.R;

import butterknife.internal.Utils;

public class CirculateAdapter$PostDetailOpearationViewHolder_ViewBinding implements Unbinder {

    /**
     * Each view is looked up and cast before its listener is set, so a missing or mistyped view
     * throws before any listener is attached to it.
     */
    public CirculateAdapter$PostDetailOpearationViewHolder_ViewBinding(final CirculateAdapter.PostDetailOpearationViewHolder holder, View view) {
        View v;
        v = Utils.findRequiredView(view, R.id.lbl_handle, "field 'lblHandle'");
        holder.lblHandle = Utils.castView(v, R.id.lbl_handle, "field 'lblHandle'", TextView.class);
        this.handleView = v;
        this.handleView.setOnClickListener(new HandleClickListener(holder));
        v = Utils.findRequiredView(view, R.id.lbl_name, "field 'lblName'");
        holder.lblName = Utils.castView(v, R.id.lbl_name, "field 'lblName'", TextView.class);
        this.nameView = v;
        this.nameView.setOnClickListener(new NameClickListener(holder));
        v = Utils.findRequiredView(view, R.id.img_profile, "field 'imgProfile'");
        holder.imgProfile = Utils.castView(v, R.id.img_profile, "field 'imgProfile'", ImageView.class);
        this.imageView = v;
        this.imageView.setOnClickListener(new ImageClickListener(holder));
        v = Utils.findRequiredView(view, R.id.btn_follow, "field 'btnFollow'");
        holder.btnFollow = Utils.castView(v, R.id.btn_follow, "field 'btnFollow'", Button.class);
        this.followView = v;
        this.followView.setOnClickListener(new FollowClickListener(holder));
        v = Utils.findRequiredView(view, R.id.btn_unfollow, "field 'btnunFollow'");
        holder.btnunFollow = Utils.castView(v, R.id.btn_unfollow, "field 'btnunFollow'", Button.class);
        this.unfollowView = v;
        this.unfollowView.setOnClickListener(new UnfollowClickListener(holder));
        // The follow layout is only shown or hidden by the adapter, so it gets no listener and is
        // not kept for unbind.
        v = Utils.findRequiredView(view, R.id.layoutfollow, "field 'layoutfollow'");
        holder.layoutfollow = Utils.castView(v, R.id.layoutfollow, "field 'layoutfollow'", LinearLayout.class);
        v = Utils.findRequiredView(view, R.id.lbl_bio, "field 'txtBio'");
        holder.txtBio = Utils.castView(v, R.id.lbl_bio, "field 'txtBio'", TextView.class);
        this.bioView = v;
        this.bioView.setOnClickListener(new BioClickListener(holder));
    }

    /**
     * Views given listeners in the constructor, kept so that unbind clears exactly the six views
     * it set up.
     */
    public final View handleView;
    public final View nameView;
    public final View imageView;
    public final View followView;
    public final View unfollowView;
    public final View bioView;

    @Override
    public void unbind() {
        // The click listeners set in the constructor are taken off their views.
        handleView.setOnClickListener(null);
        nameView.setOnClickListener(null);
        imageView.setOnClickListener(null);
        followView.setOnClickListener(null);
        unfollowView.setOnClickListener(null);
        bioView.setOnClickListener(null);
    }
}
