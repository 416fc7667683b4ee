/*
 * Adds a reusable progress dialog to the Hilt base activity. showLoading(true) creates one
 * ProgressDialog2 on first use and shows it. showLoading(false) dismisses it, and does nothing if
 * the dialog was never created.
 */
package com.jalrivan.meet.view.activity;

import android.app.Dialog;

import com.jalrivan.meet.view.dialog.ProgressDialog2;

public abstract class BaseProgressActivity extends HiltBaseActivity {
    public ProgressDialog2 progressDialog;

    public final void showLoading(boolean visible) {
        if (visible) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog2(this);
            }
            Dialog dialog = progressDialog;
            if (dialog != null) {
                dialog.show();
                return;
            }
            return;
        }
        Dialog dialog2 = progressDialog;
        if (dialog2 != null) {
            dialog2.dismiss();
        }
    }
}
