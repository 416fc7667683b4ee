package com.jalrivan.app.roundtable;

import android.view.View;
import android.widget.EditText;

import com.jalrivan.app.R;
import com.jalrivan.app.utils.ToastUtils;

/**
 * Reports the account check of the typed e-mail or phone (user/check) on the UI thread, as the
 * creation screen's twin (invite.InviteTask) does: 200 (no account yet) adds the address to the
 * invitee list under its kind (lastQuery), for Invite to send.
 */
public final class ResultRunnable implements Runnable {
    private final int statusCode;
    private final SearchInviteMoreActivity activity;

    public ResultRunnable(int statusCode, SearchInviteMoreActivity activity) {
        this.statusCode = statusCode;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.prgb_mediainvitevis).setVisibility(View.GONE);
        if (statusCode == 200) {
            String address = ((EditText) activity.findViewById(R.id.invitebyEmailNum)).getText().toString().trim();
            activity.addInvitee("", address, "", activity.getLastQuery(), "");
        } else if (statusCode == 252) {
            ToastUtils.showToast(activity, activity.getString(R.string.error_send_correct_params));
        } else if (statusCode == 281 || statusCode == 502) {
            activity.fetchMaintenanceData();
        } else {
            ToastUtils.showToast(activity, activity.getString("email".equals(activity.getLastQuery())
                    ? R.string.email_already_existing_in_jalrivan : R.string.mobile_number_already_existing_in_jalrivan));
        }
    }
}
