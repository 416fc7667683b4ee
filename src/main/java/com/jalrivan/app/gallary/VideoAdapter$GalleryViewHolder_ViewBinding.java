/*
 * Binds the seven views of a video grid cell, including the camera icon, camera label and duration
 * text, into a VideoAdapter.GalleryViewHolder. ButterKnife.bind in the holder's constructor
 * reaches this constructor through the holder's binary class name plus _ViewBinding.
 */
package com.jalrivan.app.gallary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrivan.app.R;

public class VideoAdapter$GalleryViewHolder_ViewBinding implements Unbinder {


    public VideoAdapter$GalleryViewHolder_ViewBinding(@NonNull VideoAdapter.GalleryViewHolder target, View source) {

        // Each lookup throws IllegalStateException naming the field if item_gallery lacks the id,
        // and castView throws if the view has a different type, so the layout must contain all
        // seven ids.
        target.imgGallery = Utils.castView(Utils.findRequiredView(source,
                R.id.img_gallery, "field 'imgGallery'"), R.id.img_gallery, "field 'imgGallery'"
                , ImageView.class);

        target.imgCamera = Utils.castView(Utils.findRequiredView(source,
                R.id.img_camera, "field 'imgCamera'"), R.id.img_camera, "field 'imgCamera'"
                , ImageView.class);

        target.imgMulti = Utils.castView(Utils.findRequiredView(source,
                R.id.img_multi, "field 'imgMulti'"), R.id.img_multi, "field 'imgMulti'"
                , ImageView.class);

        target.imgUnselected = Utils.castView(Utils.findRequiredView(source,
                R.id.img_unselected, "field 'imgUnselected'"), R.id.img_unselected, "field 'imgUnselected'",
                ImageView.class);

        target.textMulti = Utils.castView(Utils.findRequiredView(source,
                R.id.textMulti, "field 'textMulti'"), R.id.textMulti, "field 'textMulti'"
                , TextView.class);

        target.txtCamera = Utils.castView(Utils.findRequiredView(source,
                R.id.txt_camera, "field 'txtCamera'"), R.id.txt_camera, "field 'txtCamera'"
                , TextView.class);
        // VideoAdapter sets tvDuration's text on every bind, so this view must exist even in cells
        // drawn as the camera tile.
        target.tvDuration = Utils.castView(Utils.findRequiredView(source,
                R.id.tvDuration, "field 'tvDuration'"), R.id.tvDuration, "field 'tvDuration'"
                , TextView.class);
    }

    // Bindings are not cleared.
    @Override
    public void unbind() {
    }

}
