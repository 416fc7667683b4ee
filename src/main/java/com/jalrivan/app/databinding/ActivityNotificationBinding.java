/*
 * Binds the notifications layout to its toolbar, swipe-to-refresh wrapper and notification list.
 * inflate builds the layout, attaches it to the parent if asked and defers to bind. bind checks
 * the three ids in order and stops at the first one missing. It then throws a NullPointerException
 * naming that id, so the fields never hold null.
 */
package com.jalrivan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.TitleToolbarBinding;
import com.jalrivan.app.R;

/** View binding of the meeting notifications screen (layout activity_notification). */
public final class ActivityNotificationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TitleToolbarBinding toolBar;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshView;
    @NonNull
    public final RecyclerView notificationView;

    private ActivityNotificationBinding(@NonNull LinearLayout rootView, @NonNull TitleToolbarBinding toolBar,
            @NonNull SwipeRefreshLayout swipeRefreshView, @NonNull RecyclerView notificationView) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.swipeRefreshView = swipeRefreshView;
        this.notificationView = notificationView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the returned view as the layout root rather than the parent.
        // A null parent is fine only when attachToParent is false.
        View root = inflater.inflate(R.layout.activity_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run toolbar, then swipe-refresh, then list. If both of the last two are missing,
        // the exception names swipe_refresh_view, since id is set just before each check.
        missingId: {
            id = R.id.tool_bar;
            View toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            id = R.id.swipe_refresh_view;
            SwipeRefreshLayout swipeRefreshView = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshView == null) {
                break missingId;
            }
            id = R.id.notification_view;
            RecyclerView notificationView = ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }
            // The toolbar is rebound through TitleToolbarBinding.bind, so its own required views
            // are checked there too. The root must be a LinearLayout or the cast throws.
            return new ActivityNotificationBinding((LinearLayout) rootView, TitleToolbarBinding.bind(toolBar),
                    swipeRefreshView, notificationView);
        }
        // The message carries the full resource name, for example
        // com.jalrivan.app:id/notification_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
