/*
 * Ties an inflated toolbar to its two child views: bind() finds go_back and title under the given
 * root, and the constructor keeps them with the root for reads through the public fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.jalrivan.app.R;

/**
 * Toolbar shown in the waiting room: the back button and its title.
 */
public final class WaitingToolbarBinding implements ViewBinding {
    public final MaterialToolbar rootView;
    public final ImageView goBack;
    public final MaterialTextView title;

    public WaitingToolbarBinding(MaterialToolbar rootView, ImageView goBack, MaterialTextView title) {
        this.rootView = rootView;
        this.goBack = goBack;
        this.title = title;
    }

    @Override
    public MaterialToolbar getRoot() {
        return rootView;
    }

    public static WaitingToolbarBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this labelled block with id still holding the missing
        // view's id, which the error below names. Only when both views are found does the block
        // return.
        missingId: {
            id = R.id.go_back;
            ImageView goBack = ViewBindings.findChildViewById(rootView, id);
            if (goBack == null) {
                break missingId;
            }

            id = R.id.title;
            MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the root to be a MaterialToolbar; any other view throws
            // ClassCastException.
            return new WaitingToolbarBinding((MaterialToolbar) rootView, goBack, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
