package com.jalrivan.app.views.profile;

import android.view.View;

import butterknife.Unbinder;

import com.jalrivan.app.R;

public final class ProfileEditActivity_ViewBinding implements Unbinder {
    public final View profileDpView;

    public ProfileEditActivity_ViewBinding(ProfileEditActivity activity, View view) {
        // Every click on the profile_dp view calls the activity's onClickFrame.
        profileDpView = u4.c_2.b(view, R.id.profile_dp, "method 'onClickFrame'");
        profileDpView.setOnClickListener(new u4.b_2() {
            @Override
            public final void a(View view) {
                activity.onClickFrame();
            }
        });
    }
}
