/*
 * Binds ShareonYaapBottom's search field, user list, save button and loading indicator by id;
 * ButterKnife's Utils throws if any view is missing or has the wrong type. The save button gets a
 * debounced listener that calls onClickSave, and its view is kept so unbind can detach it.
 */
package com.jalrivan.app.views.homenew;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalrivan.app.R;
import com.wang.avi.AVLoadingIndicatorView;

import butterknife.internal.Utils;

public class ShareonYaapBottom_ViewBinding implements Unbinder {
  public ShareonYaapBottom_ViewBinding(ShareonYaapBottom target, View source) {
    target.txtSearchUsers = Utils.castView(Utils.findRequiredView(source, R.id.inpl_searchusers, "field 'txtSearchUsers'"), R.id.inpl_searchusers, "field 'txtSearchUsers'", EditText.class);
    target.mRecyclerProfile = Utils.castView(Utils.findRequiredView(source, R.id.recycler_profile, "field 'mRecyclerProfile'"), R.id.recycler_profile, "field 'mRecyclerProfile'", RecyclerView.class);
    // The description names both the field and the click method, since one lookup feeds both.
    View view = Utils.findRequiredView(source, R.id.btn_save_details, "field 'btnSaveDeatils' and method 'onClickSave'");
    target.btnSaveDeatils = Utils.castView(view, R.id.btn_save_details, "field 'btnSaveDeatils'", Button.class);
    saveView = view;
    view.setOnClickListener(new ShareonYaapBottom_ViewBinding$SaveClickListener(target));
    target.PrgbRoundTable = Utils.castView(Utils.findRequiredView(source, R.id.prgb_round_table, "field 'PrgbRoundTable'"), R.id.prgb_round_table, "field 'PrgbRoundTable'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    // Only the save listener is cleared; the target's bound fields keep their views.
    saveView.setOnClickListener(null);
  }

  public final View saveView;
}
