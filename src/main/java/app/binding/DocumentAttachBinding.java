/*
 * Binds a ConstraintLayout that holds a MaterialTextView with id attach_file and an
 * AppCompatImageView with id delete_file. bind looks both up and throws instead of building a
 * binding with a null child.
 */
package app.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;
import com.jalrivan.app.R;

/**
 * A document slot of a form: the attach label and the button that removes the attached file.
 */
public final class DocumentAttachBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialTextView attachFile;
    public final AppCompatImageView deleteFile;

    public DocumentAttachBinding(ConstraintLayout rootView, MaterialTextView attachFile, AppCompatImageView deleteFile) {
        this.rootView = rootView;
        this.attachFile = attachFile;
        this.deleteFile = deleteFile;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DocumentAttachBinding bind(View rootView) {
        int id;
        // Each step assigns id before it searches, so breaking out of this block leaves id naming
        // the first view that was not found.
        missingId: {
            id = R.id.attach_file;
            MaterialTextView attachFile = ViewBindings.findChildViewById(rootView, id);
            if (attachFile == null) {
                break missingId;
            }

            // delete_file is checked only after attach_file is found, so when both are absent the
            // error names attach_file.
            id = R.id.delete_file;
            AppCompatImageView deleteFile = ViewBindings.findChildViewById(rootView, id);
            if (deleteFile == null) {
                break missingId;
            }

            // The root cast happens last. A root that is not a ConstraintLayout throws
            // ClassCastException even though both children were found.
            return new DocumentAttachBinding((ConstraintLayout) rootView, attachFile, deleteFile);
        }
        // This line is reached only through a break, because success returns inside the block. It
        // builds the message from the full resource name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
