/*
 * Binds the meeting screen: its root LinearLayout, the fragment container and three included
 * toolbars, each wrapped in its own binding class. bind checks the four children in a fixed order
 * and throws, naming the first one missing. inflate creates a detached view and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivan.app.R;

import app.binding.DefaultToolbarBinding;
import app.binding.MeetingToolbarBinding;
import app.binding.WaitingToolbarBinding;

/**
 * Binds the meeting screen (layout activity_meeting): a linear layout with the three toolbars the
 * screen switches between and the container that hosts the meeting fragments.
 */
public final class FragmentHostBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final FragmentContainerView container;
    public final DefaultToolbarBinding defaultToolBar;
    public final MeetingToolbarBinding meetingToolBar;
    public final WaitingToolbarBinding waitingToolBar;

    public FragmentHostBinding(
            LinearLayout rootLayout,
            FragmentContainerView container,
            DefaultToolbarBinding defaultToolBar,
            MeetingToolbarBinding meetingToolBar,
            WaitingToolbarBinding waitingToolBar) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.defaultToolBar = defaultToolBar;
        this.meetingToolBar = meetingToolBar;
        this.waitingToolBar = waitingToolBar;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    public static FragmentHostBinding inflate(LayoutInflater inflater) {
        // A null parent and attachToRoot false return the view detached, and its root layout_
        // attributes wait until a parent applies them.
        return bind(inflater.inflate(R.layout.activity_meeting, null, false));
    }

    /**
     * rootView must be a LinearLayout with all four IDs among its descendants. A missing ID
     * throws, and a root of another type fails the cast on return.
     */
    public static FragmentHostBinding bind(View rootView) {
        // Tracks the ID under check so the throw below can name it.
        int id;
        missingId: {
            id = R.id.container;
            FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.default_tool_bar;
            // The toolbars are found as plain Views and wrapped only after all four lookups pass,
            // so a failed bind creates no toolbar binding.
            View defaultToolBar = ViewBindings.findChildViewById(rootView, id);
            if (defaultToolBar == null) {
                break missingId;
            }

            id = R.id.meeting_tool_bar;
            View meetingToolBar = ViewBindings.findChildViewById(rootView, id);
            if (meetingToolBar == null) {
                break missingId;
            }

            id = R.id.waiting_tool_bar;
            View waitingToolBar = ViewBindings.findChildViewById(rootView, id);
            if (waitingToolBar == null) {
                break missingId;
            }

            // Example: with all four present, each toolbar root is bound in parameter order:
            // default, then meeting, then waiting.
            return new FragmentHostBinding((LinearLayout) rootView, container,
                    DefaultToolbarBinding.bind(defaultToolBar), MeetingToolbarBinding.bind(meetingToolBar),
                    WaitingToolbarBinding.bind(waitingToolBar));
        }
        // Resolves the last attempted ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
