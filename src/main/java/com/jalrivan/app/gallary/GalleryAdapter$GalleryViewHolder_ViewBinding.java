/*
 * Binds the four views of a gallery grid cell into a GalleryAdapter.GalleryViewHolder.
 * ButterKnife.bind in the holder's constructor finds this class by the holder's binary class name
 * plus _ViewBinding and calls its (target, View) constructor.
 */
package com.jalrivan.app.gallary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrivan.app.R;

public class GalleryAdapter$GalleryViewHolder_ViewBinding implements Unbinder {


    public GalleryAdapter$GalleryViewHolder_ViewBinding(@NonNull GalleryAdapter.GalleryViewHolder target, View source) {

        // findRequiredView throws IllegalStateException when the id is absent from the item
        // layout, and castView throws when the view has another type; the quoted string names the
        // field in that message.
        target.imgGallery = Utils.castView(Utils.findRequiredView(source,
                R.id.img_gallery, "field 'imgGallery'"), R.id.img_gallery, "field 'imgGallery'"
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
    }

    // Bindings are not cleared.
    @Override
    public void unbind() {
    }

}
