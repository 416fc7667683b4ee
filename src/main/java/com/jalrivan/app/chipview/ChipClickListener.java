package com.jalrivan.app.chipview;

/** Told which chip of a ChipView was tapped. */
public interface ChipClickListener {
    void onChipClick(Chip chip);
}
