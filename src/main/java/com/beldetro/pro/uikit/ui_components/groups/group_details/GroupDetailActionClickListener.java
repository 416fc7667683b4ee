package com.beldetro.pro.uikit.ui_components.groups.group_details;

import android.view.View;

/**
 * Routes a click by kind: 0 is primary, 1 is secondary, and any other value, not only 2, goes to
 * the tertiary handler.
 */
public final class GroupDetailActionClickListener implements View.OnClickListener {
    public final int kind;
    public final BeldeTroGroupDetailActivity activity;

    public GroupDetailActionClickListener(BeldeTroGroupDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BeldeTroGroupDetailActivity activity;
        activity = this.activity;
        switch (this.kind) {
            case 0: {
                BeldeTroGroupDetailActivity.onPrimaryActionClick(activity, view); return;
            }
            case 1: {
                BeldeTroGroupDetailActivity.onSecondaryActionClick(activity, view); return;
            }
            default: {
                BeldeTroGroupDetailActivity.onTertiaryActionClick(activity, view); return;
            }
        }
    }
}
