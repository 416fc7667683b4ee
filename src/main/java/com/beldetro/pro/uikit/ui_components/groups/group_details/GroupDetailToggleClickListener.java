package com.beldetro.pro.uikit.ui_components.groups.group_details;

import android.view.View;

/**
 * Routes a toggle click by kind; 0 is primary and every other value is secondary, so unexpected
 * kinds never throw.
 */
public final class GroupDetailToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final BeldeTroGroupDetailActivity activity;

    public GroupDetailToggleClickListener(BeldeTroGroupDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BeldeTroGroupDetailActivity activity;
        activity = this.activity;
        switch (this.kind) {
            case 0: {
                BeldeTroGroupDetailActivity.onPrimaryToggleClick(activity, view); return;
            }
            default: {
                BeldeTroGroupDetailActivity.onSecondaryToggleClick(activity, view); return;
            }
        }
    }
}
