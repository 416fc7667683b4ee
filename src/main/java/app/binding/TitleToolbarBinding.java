/*
 * Wraps a toolbar layout whose root is a MaterialToolbar holding a back button and a title. bind
 * checks each child id in turn. It either builds the binding with both views or throws an
 * exception naming the first missing id.
 */
package app.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.jalrivan.app.R;

/**
 * A toolbar with a back button and a title.
 */
public final class TitleToolbarBinding implements ViewBinding {
    public final MaterialToolbar rootView;
    public final AppCompatImageView backButton;
    public final MaterialTextView titleView;

    public TitleToolbarBinding(MaterialToolbar rootView, AppCompatImageView backButton, MaterialTextView titleView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleView = titleView;
    }

    @Override
    public MaterialToolbar getRoot() {
        return rootView;
    }

    public static TitleToolbarBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of the labelled block with id still set to the id just
        // tried, so the message after the block names that view. For example, a missing title_view
        // yields a message ending in its resource name.
        missingId: {
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.title_view;
            MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new TitleToolbarBinding((MaterialToolbar) rootView, backButton, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
