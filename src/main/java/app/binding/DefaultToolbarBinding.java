/*
 * Binds a MaterialToolbar root holding one AppCompatImageView found by the id content_view. bind
 * is the only factory that checks that this child exists before building the binding.
 */
package app.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.jalrivan.app.R;

/**
 * Toolbar shown before joining: contentView is its clickable close button.
 */
public final class DefaultToolbarBinding implements ViewBinding {
    public final MaterialToolbar rootView;
    public final AppCompatImageView contentView;

    public DefaultToolbarBinding(MaterialToolbar rootView, AppCompatImageView contentView) {
        this.rootView = rootView;
        this.contentView = contentView;
    }

    @Override
    public MaterialToolbar getRoot() {
        return rootView;
    }

    public static DefaultToolbarBinding bind(View rootView) {
        int id;
        // The labeled block lets a failed lookup break out to the shared throw below, while a
        // successful lookup returns from inside the block.
        missingId: {
            id = R.id.content_view;
            AppCompatImageView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            // The root cast runs only after the child is found. It throws ClassCastException if
            // the passed view is not a MaterialToolbar.
            return new DefaultToolbarBinding((MaterialToolbar) rootView, contentView);
        }
        // id still holds content_view here, so the message names the resource that could not be
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
