/*
 * Handles a tap on a chip in the share sheet's chip view by undoing that user's selection in three
 * places: the search adapter's check state, the chip view itself, and the fragment's selectedUsers
 * list.
 */
package app.home.actions;

import com.jalrivan.app.api.search.SearchUser;
import com.jalrivan.app.chipview.Chip;
import com.jalrivan.app.chipview.SimpleChip;
import com.jalrivan.app.chipview.ChipClickListener;
import com.jalrivan.app.views.homenew.HomeNewFragment;

public final class ChipRemoveListener implements ChipClickListener {
    public final HomeNewFragment fragment;

    public ChipRemoveListener(HomeNewFragment homeNewFragment) {
        this.fragment = homeNewFragment;
    }

    @Override // com.jalrivan.app.chipview.ChipClickListener
    public void onChipClick(Chip chip) {
        // The share sheet's chip view holds only the user chips that onProfileSelected adds.
        SimpleChip chip2 = (SimpleChip) chip;
        HomeNewFragment homeNewFragment = this.fragment;
        homeNewFragment.searchAdapter.uncheckByUsername(chip2.getUsername());
        homeNewFragment.chipView.remove(chip2);
        // Compares usernames because selectedUsers holds SearchUser objects while the tapped chip
        // is a SimpleChip, so the two can only be matched by that value.
        for (int i = 0; i < homeNewFragment.selectedUsers.size(); i++) {
            if (chip2.getUsername().equals(((SearchUser) homeNewFragment.selectedUsers.get(i)).getUsername())) {
                homeNewFragment.selectedUsers.remove(i);
            }
        }
    }
}
