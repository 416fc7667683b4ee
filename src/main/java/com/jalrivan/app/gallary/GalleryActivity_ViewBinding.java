/*
 * Binds GalleryActivity's view pager, tab strip, toolbar title, coordinator layout and save button
 * to views found by id. It routes save-button clicks through GalleryFabClickListener to
 * onClickFabGallery. unbind clears the five fields and removes that listener, and it can succeed
 * only once.
 */
package com.jalrivan.app.gallary;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalrivan.app.R;

public class GalleryActivity_ViewBinding implements Unbinder {

    /**
     * Held separately because unbind nulls target.btnSaveDetails before it detaches the click
     * listener.
     */
    public final View saveButtonView;

    private GalleryActivity target;

    public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
        this.target = target;
        target.vpgrgallery = Utils.castView(Utils.findRequiredView(source, R.id.vpgr_gallery, "field 'vpgrgallery'"), R.id.vpgr_gallery, "field 'vpgrgallery'", ViewPager.class);
        target.tabsgallery = Utils.castView(Utils.findRequiredView(source, R.id.gallary_tabs, "field 'tabsgallery'"), R.id.gallary_tabs, "field 'tabsgallery'", TabLayout.class);
        target.txtTitle = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'txtTitle'"), R.id.toolbar_title, "field 'txtTitle'", TextView.class);
        target.coordinatorContent = Utils.castView(Utils.findRequiredView(source, R.id.cord_content_gallery, "field 'coordinatorContent'"), R.id.cord_content_gallery, "field 'coordinatorContent'", CoordinatorLayout.class);
        View view;
        // One lookup serves both the btnSaveDetails field and the click handler, so both refer to
        // the same view. AudioGallaryFragment.styleSaveButton restyles this same
        // R.id.btn_save_details button through the activity.
        view = Utils.findRequiredView(source, R.id.btn_save_details, "field 'btnSaveDetails' and method 'onClickFabGallery'");
        target.btnSaveDetails = Utils.castView(view, R.id.btn_save_details, "field 'btnSaveDetails'", Button.class);
        saveButtonView = view;
        view.setOnClickListener(new GalleryFabClickListener(target));
    }

    @Override
    public void unbind() {
        GalleryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpgrgallery = null;
        target.tabsgallery = null;
        target.txtTitle = null;
        target.coordinatorContent = null;
        target.btnSaveDetails = null;

        // Removing the listener drops the view's reference to the activity that the listener
        // holds.
        saveButtonView.setOnClickListener(null);
    }
}
