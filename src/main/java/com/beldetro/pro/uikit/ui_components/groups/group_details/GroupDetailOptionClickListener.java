package com.beldetro.pro.uikit.ui_components.groups.group_details;

import android.view.View;

/**
 * Routes a click to one of two static handlers on the activity; kind 0 is primary, every other
 * value is secondary.
 */
public final class GroupDetailOptionClickListener implements View.OnClickListener {
    public final int kind;
    public final BeldeTroGroupDetailActivity activity;

    public GroupDetailOptionClickListener(BeldeTroGroupDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BeldeTroGroupDetailActivity activity;
        activity = this.activity;
        switch (this.kind) {
            case 0: {
                BeldeTroGroupDetailActivity.onPrimaryOptionClick(activity, view); return;
            }
            default: {
                BeldeTroGroupDetailActivity.onSecondaryOptionClick(activity, view); return;
            }
        }
    }
}
