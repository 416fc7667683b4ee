package com.beldetro.pro.uikit.ui_components.groups.group_details;

import android.content.DialogInterface;

public final class GroupDetailDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public GroupDetailDialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kind 0 defers to the activity, kind 1 does nothing itself, and kind 2 or any other value
        // dismisses the dialog.
        switch (this.kind) {
            case 0: {
                BeldeTroGroupDetailActivity.onDialogButtonClick(dialog, which); return;
            }
            case 1: {
                return;
            }
            case 2: {
                dialog.dismiss(); return;
            }
            default: {
                dialog.dismiss(); return;
            }
        }
    }
}
