package com.jalrivan.app.allhomevideos.fragment;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

/**
 * Back handling for RoundTableListFragment. It closes a visible category screen first, then a
 * visible sheet, and otherwise passes back to the activity.
 */
public final class IxdeDexBackCallback extends OnBackPressedCallback {

    public final RoundTableListFragment fragment;

    public IxdeDexBackCallback(RoundTableListFragment roundTableListFragment) {
        super(true);
        this.fragment = roundTableListFragment;
    }

    @Override
    public void handleOnBackPressed() {
        // The dashboard's pager keeps its pages beside the shown one started: back is the shown page's. The Round tables
        // tab's host has its listing for a home page: back there leaves it, as on a host with nothing open.
        if (!this.fragment.isResumed() || this.fragment.listingTab && this.fragment.sheetFragment.isVisible()) {
            setEnabled(false);
            this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
            setEnabled(true);
            return;
        }
        if (this.fragment.categoryFragment != null) {
            Fragment categoryFragment = this.fragment.categoryFragment;
            if (categoryFragment.isVisible()) {
                // Returns even when neither branch runs, so back is used up with nothing changed.
                if (this.fragment.categoryFlag) {
                    this.fragment.replaceFragment(this.fragment.getPresenter());
                } else if (this.fragment.sheetFragment != null) {
                    this.fragment.replaceFragment(this.fragment.sheetFragment);
                }
                return;
            }
        }
        Fragment sheetFragment = this.fragment.sheetFragment;
        if (sheetFragment != null) {
            if (sheetFragment.isVisible()) {
                this.fragment.replaceFragment(this.fragment.getPresenter());
                return;
            }
        }
        // Nothing left to close here: step aside for this press and let the activity handle back
        setEnabled(false);
        this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        setEnabled(true);
    }
}
