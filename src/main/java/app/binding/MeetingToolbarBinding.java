/*
 * Binds a meeting toolbar's title text and picture-in-picture image. bind checks each child id in
 * turn and throws if one is missing, so a binding returned by bind has non-null fields.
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
 * Toolbar shown during a meeting: its title and the picture-in-picture button.
 */
public final class MeetingToolbarBinding implements ViewBinding {
    public final MaterialToolbar rootView;
    public final MaterialTextView title;
    public final AppCompatImageView pip;

    public MeetingToolbarBinding(MaterialToolbar rootView, MaterialTextView title, AppCompatImageView pip) {
        this.rootView = rootView;
        this.title = title;
        this.pip = pip;
    }

    @Override
    public MaterialToolbar getRoot() {
        return rootView;
    }

    public static MeetingToolbarBinding bind(View rootView) {
        int id;
        // id holds the id last searched, so after a break the message names the view not found.
        // Title is tried first, so when both views are absent only meeting_title is reported.
        missingId: {
            id = R.id.meeting_title;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself.
            MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.pip;
            AppCompatImageView pip = ViewBindings.findChildViewById(rootView, id);
            if (pip == null) {
                break missingId;
            }

            // The root must itself be a MaterialToolbar, or this cast throws ClassCastException.
            return new MeetingToolbarBinding((MaterialToolbar) rootView, title, pip);
        }
        // getResourceName gives the full package:type/entry name of the missing id for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
