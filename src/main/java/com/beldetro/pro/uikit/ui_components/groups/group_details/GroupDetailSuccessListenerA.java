package com.beldetro.pro.uikit.ui_components.groups.group_details;

import com.beldetro.pro.uikit.ui_settings.FeatureRestriction;

/**
 * Forwards a feature-restriction result by kind: 0 primary, 1 secondary, anything else tertiary.
 * The boxed flag is passed through unchanged, so no unboxing happens here.
 */
public final class GroupDetailSuccessListenerA implements FeatureRestriction.OnSuccessListener {
    public final int kind;
    public final BeldeTroGroupDetailActivity activity;

    public GroupDetailSuccessListenerA(BeldeTroGroupDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Boolean enabled) {
        BeldeTroGroupDetailActivity activity;
        activity = this.activity;
        switch (this.kind) {
            case 0: {
                BeldeTroGroupDetailActivity.onPrimaryFeatureCheck(activity, enabled); return;
            }
            case 1: {
                BeldeTroGroupDetailActivity.onSecondaryFeatureCheck(activity, enabled); return;
            }
            default: {
                BeldeTroGroupDetailActivity.onTertiaryFeatureCheck(activity, enabled); return;
            }
        }
    }
}
