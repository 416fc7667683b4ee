/*
 * Keeps one inflated dialog layout's views in final fields behind the ViewBinding interface, so
 * callers reach a RecyclerView, an edit text, an image view, a plain View and a text view without
 * repeated findViewById lookups.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of the meeting messages dialog: profileView is the message list, username the input,
 * moreOptions the send button and name the document view.
 */
public final class MessagesDialogBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final MaterialTextView name;
    public final View online;
    public final AppCompatEditText username;
    public final RecyclerView profileView;
    public final AppCompatImageView moreOptions;

    /**
     * Returns the root as a RelativeLayout, a narrower type than ViewBinding declares, so callers
     * can use RelativeLayout methods on it without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Stores each argument as given, with no null check and no lookup, so the caller must pass
     * views taken from one inflated layout.
     */
    public MessagesDialogBinding(RelativeLayout rootView, MaterialTextView name, View online, AppCompatEditText username, RecyclerView profileView, AppCompatImageView moreOptions) {
        this.rootView = rootView;
        this.name = name;
        this.online = online;
        this.username = username;
        this.profileView = profileView;
        this.moreOptions = moreOptions;
    }
}
