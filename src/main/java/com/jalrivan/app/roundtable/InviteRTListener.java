/*
 * Receives a result and hands its code, with the activity, to an InviteTask run on the UI thread.
 * On error it shows a localized error toast instead.
 */
package com.jalrivan.app.roundtable;

import app.core.ResultListener;
import com.jalrivan.app.R;
import com.jalrivan.app.utils.ToastUtils;
import invite.InviteTask;

public final class InviteRTListener implements ResultListener {
  public final InviteRTActivity activity;

  public InviteRTListener(InviteRTActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResult(int code, String message) {
    activity.runOnUiThread(new InviteTask(code,activity));
  }

  @Override
  public final void onError(String message) {
    ToastUtils.showError(activity, activity.getString(R.string.difficulty_acccount_api));
  }

}
