package com.beldetro.pro.uikit.ui_components.groups.group_details;

import android.view.View;

/**
 * Routes a tap by kind; 0 goes to the primary handler and every other value to the secondary one,
 * so unknown kinds never throw.
 */
public final class GroupDetailTapClickListener implements View.OnClickListener {
    public final int kind;
    public final BeldeTroGroupDetailActivity activity;

    public GroupDetailTapClickListener(BeldeTroGroupDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BeldeTroGroupDetailActivity activity;
        activity = this.activity;
        switch (this.kind) {
            case 0: {
                BeldeTroGroupDetailActivity.onPrimaryTapClick(activity, view); return;
            }
            default: {
                BeldeTroGroupDetailActivity.onSecondaryTapClick(activity, view); return;
            }
        }
    }
}
