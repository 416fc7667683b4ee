/*
 * Connects one inflated row to a SearchNewAdapter.SearchViewHolder, and ButterKnife.bind in the
 * holder's constructor finds this class by its name. The constructor looks up seven views by id,
 * stores each as a typed holder field, and gives five of them listeners that call the holder's
 * profile, follow or unfollow handlers. Those five views are also kept here so unbind can detach
 * the listeners.
 */
package com.jalrivan.app.search;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalrivan.app.R;

import butterknife.internal.Utils;

public class SearchNewAdapter$SearchViewHolder_ViewBinding implements Unbinder {

    /**
     * Held only for unbind; the holder's fields carry the typed views.
     */
    public final View lblHandleView;
    public final View lblNameView;
    public final View imgProfileView;
    public final View btnFollowView;
    public final View btnUnfollowView;

    public SearchNewAdapter$SearchViewHolder_ViewBinding(final SearchNewAdapter.SearchViewHolder holder, View view) {
        // A missing id or a view of the wrong type fails here with the quoted field name, so the
        // row layout must contain all seven ids.
        final View lblHandleSource = Utils.findRequiredView(view, R.id.lbl_handle, "field 'lblHandle'");
        holder.lblHandle = Utils.castView(lblHandleSource, R.id.lbl_handle, "field 'lblHandle'", TextView.class);
        lblHandleView = lblHandleSource;
        lblHandleView.setOnClickListener(new SearchNewLblHandleClickBinding(holder));
        final View lblNameSource = Utils.findRequiredView(view, R.id.lbl_name, "field 'lblName'");
        holder.lblName = Utils.castView(lblNameSource, R.id.lbl_name, "field 'lblName'", TextView.class);
        lblNameView = lblNameSource;
        lblNameView.setOnClickListener(new SearchNewLblNameClickBinding(holder));
        final View imgProfileSource = Utils.findRequiredView(view, R.id.img_profile, "field 'imgProfile'");
        holder.imgProfile = Utils.castView(imgProfileSource, R.id.img_profile, "field 'imgProfile'", ImageView.class);
        imgProfileView = imgProfileSource;
        imgProfileView.setOnClickListener(new SearchNewImgProfileClickBinding(holder));
        final View btnFollowSource = Utils.findRequiredView(view, R.id.btn_follow, "field 'btnFollow'");
        holder.btnFollow = Utils.castView(btnFollowSource, R.id.btn_follow, "field 'btnFollow'", Button.class);
        btnFollowView = btnFollowSource;
        btnFollowView.setOnClickListener(new SearchNewBtnFollowClickBinding(holder));
        final View btnUnfollowSource = Utils.findRequiredView(view, R.id.btn_unfollow, "field 'btnunFollow'");
        holder.btnunFollow = Utils.castView(btnUnfollowSource, R.id.btn_unfollow, "field 'btnunFollow'", Button.class);
        btnUnfollowView = btnUnfollowSource;
        btnUnfollowView.setOnClickListener(new SearchNewBtnUnFollowClickBinding(holder));
        // The initials text and the verification icon get no listener, so they are not kept here
        // and unbind leaves them alone.
        final View img_avatar_textSource = Utils.findRequiredView(view, R.id.icon_text, "field 'img_avatar_text'");
        holder.img_avatar_text = Utils.castView(img_avatar_textSource, R.id.icon_text, "field 'img_avatar_text'", TextView.class);
        // Lookup and cast are nested in one call, with the same failure rules as the other views.
        holder.ivVerificationIcon = Utils.castView(
                Utils.findRequiredView(view, R.id.ivVerificationIcon, "field 'ivVerificationIcon'")
                , R.id.ivVerificationIcon
                , "field 'ivVerificationIcon'"
                , ImageView.class
        );
    }


    @Override
    public void unbind() {
        // Only the listeners are removed; the holder keeps its view fields.
        lblHandleView.setOnClickListener(null);
        lblNameView.setOnClickListener(null);
        imgProfileView.setOnClickListener(null);
        btnFollowView.setOnClickListener(null);
        btnUnfollowView.setOnClickListener(null);
    }
}
