/*
 * Fills a DocViewHolder's imgGallery, txtName and imgMulti with views found by id under the
 * inflated item view, and releases them in unbind. The holder's view fields are non-null only
 * between these two calls.
 */
package com.jalrivan.app.gallary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrivan.app.R;

public class DocAdapter$DocViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; the null value is what marks the bindings
     * as cleared.
     */
    private DocAdapter.DocViewHolder target;

    public DocAdapter$DocViewHolder_ViewBinding(DocAdapter.DocViewHolder target, View source) {
        this.target = target;
        // findRequiredView throws, naming the field, when the inflated item layout lacks one of
        // these ids, so layout and holder must change together.
        target.imgGallery = Utils.castView(Utils.findRequiredView(source, R.id.img_gallery, "field 'imgGallery'"), R.id.img_gallery, "field 'imgGallery'", ImageView.class);
        target.txtName = Utils.castView(Utils.findRequiredView(source, R.id.txt_name, "field 'txtName'"), R.id.txt_name, "field 'txtName'", TextView.class);
        target.imgMulti = Utils.castView(Utils.findRequiredView(source, R.id.img_multi, "field 'imgMulti'"), R.id.img_multi, "field 'imgMulti'", ImageView.class);
    }

    /** Clears the bound views; a second call throws, as in Butter Knife's generated bindings. */
    @Override
    public void unbind() {
        DocAdapter.DocViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.imgGallery = null;
        target.txtName = null;
        target.imgMulti = null;
    }
}
