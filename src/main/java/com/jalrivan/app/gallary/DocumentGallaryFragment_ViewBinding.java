/*
 * Binds DocumentGallaryFragment's grid and no-media text to views found by id, and clears both
 * fields in unbind. Unlike the audio fragment's binding, it attaches no click handler.
 */
package com.jalrivan.app.gallary;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrivan.app.R;

public class DocumentGallaryFragment_ViewBinding implements Unbinder {

    private DocumentGallaryFragment target;

    public DocumentGallaryFragment_ViewBinding(DocumentGallaryFragment target, View source) {
        this.target = target;
        // A missing R.id.recl_doc_gallery or R.id.no_media makes findRequiredView throw here, with
        // the field named in the message.
        target.reclImageGallery = Utils.castView(Utils.findRequiredView(source, R.id.recl_doc_gallery, "field 'reclImageGallery'"), R.id.recl_doc_gallery, "field 'reclImageGallery'", RecyclerView.class);
        target.txtNoMedia = Utils.castView(Utils.findRequiredView(source, R.id.no_media, "field 'txtNoMedia'"), R.id.no_media, "field 'txtNoMedia'", TextView.class);
    }

    @Override
    public void unbind() {
        DocumentGallaryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reclImageGallery = null;
        target.txtNoMedia = null;
    }
}
