/*
 * Butter Knife view binding for MentionUserActivity. Its constructor finds each required view in
 * the source view by id, casts it to the expected widget type and stores it in the matching field
 * of the target. It also wires the save-details button to the target's onNext. It must run after
 * the target's layout is inflated, because a missing id makes the lookup fail.
 */
package com.jalrivan.app.buzz;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrivan.app.R;

public class MentionUserActivity_ViewBinding implements Unbinder {
    /**
     * The save button is kept so the binding holds a reference to the view that carries its click
     * listener.
     */
    public final View saveDetailsButton;

    public MentionUserActivity_ViewBinding(final MentionUserActivity target, View source) {
        // Each lookup passes a description of the field, which Butter Knife puts into the
        // exception it throws when the view is missing or has the wrong type.
        target.recycleviewsearchs = Utils.castView(Utils.findRequiredView(source, R.id.searchrecyclelist, "field 'recycleviewsearchs'"), R.id.searchrecyclelist, "field 'recycleviewsearchs'", RecyclerView.class);
        target.lblHandle = Utils.castView(Utils.findRequiredView(source, R.id.lbl_handle, "field 'lblHandle'"), R.id.lbl_handle, "field 'lblHandle'", TextView.class);
        target.lblName = Utils.castView(Utils.findRequiredView(source, R.id.lbl_name, "field 'lblName'"), R.id.lbl_name, "field 'lblName'", TextView.class);
        target.imgProfile = Utils.castView(Utils.findRequiredView(source, R.id.img_profile, "field 'imgProfile'"), R.id.img_profile, "field 'imgProfile'", ImageView.class);
        target.txtBio = Utils.castView(Utils.findRequiredView(source, R.id.lbl_bio, "field 'txtBio'"), R.id.lbl_bio, "field 'txtBio'", TextView.class);
        target.txtOtherView = Utils.castView(Utils.findRequiredView(source, R.id.others_view, "field 'txtOtherView'"), R.id.others_view, "field 'txtOtherView'", LinearLayout.class);
        target.circle_fillOthers = Utils.castView(Utils.findRequiredView(source, R.id.circle_fillOthers, "field 'circle_fillOthers'"), R.id.circle_fillOthers, "field 'circle_fillOthers'", CheckBox.class);
        View view = Utils.findRequiredView(source, R.id.btn_save_details, "method 'onNext'");
        this.saveDetailsButton = view;
        // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
        // handled, so a fast double tap calls onNext once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNext();
            }

        });
    }

    @Override
    public void unbind() {
    }

}
