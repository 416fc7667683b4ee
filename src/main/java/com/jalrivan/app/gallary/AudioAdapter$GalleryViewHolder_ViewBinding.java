/*
 * Fills a GalleryViewHolder's three view fields with views found by id under the item view, and
 * clears them in unbind. The fields are usable only between construction and that single unbind.
 */
package com.jalrivan.app.gallary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrivan.app.R;

public class AudioAdapter$GalleryViewHolder_ViewBinding implements Unbinder {

    private AudioAdapter.GalleryViewHolder target;

    public AudioAdapter$GalleryViewHolder_ViewBinding(AudioAdapter.GalleryViewHolder target, View source) {
        this.target = target;
        // Butter Knife's findRequiredView throws when the item layout lacks R.id.img_gallery,
        // txt_name or img_multi, and the message names the missing field. The layout and the
        // holder fields must therefore change together.
        target.imgGallery = Utils.castView(Utils.findRequiredView(source, R.id.img_gallery, "field 'imgGallery'"), R.id.img_gallery, "field 'imgGallery'", ImageView.class);
        target.txtName = Utils.castView(Utils.findRequiredView(source, R.id.txt_name, "field 'txtName'"), R.id.txt_name, "field 'txtName'", TextView.class);
        target.imgMulti = Utils.castView(Utils.findRequiredView(source, R.id.img_multi, "field 'imgMulti'"), R.id.img_multi, "field 'imgMulti'", ImageView.class);
    }

    @Override
    public void unbind() {
        AudioAdapter.GalleryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target here is what makes any later unbind fail at the check above.
        this.target = null;

        target.imgGallery = null;
        target.txtName = null;
        target.imgMulti = null;
    }
}
