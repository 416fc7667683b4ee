/*
 * Click listener whose branch is chosen by the variant set at construction; neither branch changes
 * any state or uses the clicked view.
 */
package com.jalrivan.app.buzz;

import android.view.View;

public final class MentionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 takes the first case, and any other value takes the
     * default.
     */
    public final int variant;

    public MentionClickListener(int i2) {
        this.variant = i2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                int i2 = MentionListAdapter.MentionListAdpaterViewHolder.ITEM_VIEW_TYPE;
                return;
            default:
                return;
        }
    }
}
