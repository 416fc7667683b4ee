package com.beldetro.pro.uikit.ui_components.groups.group_details;

import com.beldetro.pro.uikit.ui_settings.FeatureRestriction;

/**
 * Forwards a feature-restriction result by kind; 0 is primary and every other value is secondary.
 * The boxed flag is passed on without unboxing.
 */
public final class GroupDetailSuccessListenerB implements FeatureRestriction.OnSuccessListener {
    public final int kind;
    public final BeldeTroGroupDetailActivity activity;

    public GroupDetailSuccessListenerB(BeldeTroGroupDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Boolean enabled) {
        BeldeTroGroupDetailActivity activity;
        activity = this.activity;
        switch (this.kind) {
            case 0: {
                BeldeTroGroupDetailActivity.onPrimaryFeatureStatus(activity, enabled); return;
            }
            default: {
                BeldeTroGroupDetailActivity.onSecondaryFeatureStatus(activity, enabled); return;
            }
        }
    }
}
