/*
 * Binds the grid and no-media views into ImageGallaryFragment fields and wires the fab_image
 * button to an ImageFabClickListener that calls onClickFabImage. ButterKnife.bind(this, view) in
 * onViewCreated finds this class by name and calls its (target, View) constructor.
 */
package com.jalrivan.app.gallary;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrivan.app.R;

public class ImageGallaryFragment_ViewBinding implements Unbinder {

    public final View fabImageView;

    public ImageGallaryFragment_ViewBinding(@NonNull ImageGallaryFragment target, View source) {


        target.reclImageGallery = Utils.castView(Utils.findRequiredView(source,
                R.id.recl_image_gallery, "field 'reclImageGallery'"), R.id.recl_image_gallery, "field 'reclImageGallery'"
                , RecyclerView.class);


        target.txtNoMedia = Utils.castView(Utils.findRequiredView(source,
                R.id.no_media, "field 'txtNoMedia'"), R.id.no_media, "field 'txtNoMedia'"
                , TextView.class);


        // A missing fab_image view throws here, with a message naming onClickFabImage, before any
        // listener is set.
        fabImageView = Utils.findRequiredView(source, R.id.fab_image, "method 'onClickFabImage'");
        fabImageView.setOnClickListener(new ImageFabClickListener(target));

    }

    // Bindings are not cleared.
    @Override
    public void unbind() {
    }

}
