/*
 * Wires the profile picture view in ProfileEditActivity to the activity's onClickFrame handler,
 * and detaches that handler again on unbind.
 */
package com.jalrivan.app.views.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrivan.app.R;

public final class ProfileEditActivity_ViewBinding implements Unbinder {
    public final View profileDpView;

    public ProfileEditActivity_ViewBinding(ProfileEditActivity activity, View view) {
        // This throws if the layout has no profile_dp view; the text names the bound method so the
        // error message points to it.
        profileDpView = Utils.findRequiredView(view, R.id.profile_dp, "method 'onClickFrame'");
        // The debouncing listener drops repeated taps that arrive before the first one has been
        // handled.
        profileDpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClickFrame();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing the listener removes the view's reference to the activity.
        profileDpView.setOnClickListener(null);
    }
}
