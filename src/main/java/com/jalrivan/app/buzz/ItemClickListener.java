package com.jalrivan.app.buzz;

import android.view.View;

import com.jalrivan.app.R;

/**
 * A tap on a row of the mention list (kind 0): the row's check box (circle_fill) is clicked, so the
 * whole row selects or unselects the user as the box does.
 */
public final class ItemClickListener implements View.OnClickListener {
    private final int kind;

    public ItemClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View row) {
        if (kind == 0) {
            View box = row.findViewById(R.id.circle_fill);
            if (box != null) {
                box.performClick();
            }
        }
    }
}
