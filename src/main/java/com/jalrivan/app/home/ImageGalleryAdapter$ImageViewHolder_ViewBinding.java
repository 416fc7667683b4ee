/*
 * Looks up the required view img_gallery_item under the source view and casts it to ImageView,
 * with Butter Knife naming the field mMediaImage in any failure; unbind has nothing to release.
 */
package com.jalrivan.app.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalrivan.app.R;

import butterknife.internal.Utils;

public class ImageGalleryAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    public ImageGalleryAdapter$ImageViewHolder_ViewBinding(ImageGalleryAdapter$ImageViewHolder target, View source) {
        ImageView mediaImage = Utils.castView(Utils.findRequiredView(source, R.id.img_gallery_item, "field 'mMediaImage'"),
                R.id.img_gallery_item, "field 'mMediaImage'", ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
