/*
 * Removes a clicked chip from the chip_modbuzz ChipView of a ModerPanelRTActivity, looking that
 * view up through the activity's view cache on each click.
 */
package com.jalrivan.app.roundtable;

import com.jalrivan.app.R;
import com.jalrivan.app.chipview.Chip;
import com.jalrivan.app.chipview.Chip2;
import com.jalrivan.app.chipview.ChipClickListener;
import com.jalrivan.app.chipview.ChipView;

/**
 * Listener for chip click in moderator panel.
 */
public final class ModerChipClickListener implements ChipClickListener {

    public final ModerPanelRTActivity activity;

    public ModerChipClickListener(ModerPanelRTActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChipClick(Chip chip) {
        ((ChipView) activity.findCachedView(R.id.chip_modbuzz)).remove(chip);
    }
}
