/*
 * Looks up the lbl_acc_name view in the given source view and checks that it is a TextView; the
 * result is held only in a local variable.
 */
package com.jalrivan.app.dashboard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrivan.app.R;

public class UserListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public UserListAdapter$ViewHolder_ViewBinding(UserListAdapter$ViewHolder target, View source) {
    TextView lblName = Utils.castView(
        Utils.findRequiredView(source, R.id.lbl_acc_name, "field 'lblName'"), R.id.lbl_acc_name, "field 'lblName'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
  }
}
