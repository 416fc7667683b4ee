package app.postdetails;

import com.jalrivan.app.api.search.SearchUser;
import com.jalrivan.app.chipview.ChipClickListener;
import com.jalrivan.app.chipview.Chip;
import com.jalrivan.app.chipview.SimpleChip;
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew;

public final class ChipRemoveListener implements ChipClickListener {
    public final PostDetailsNew postDetails;

    /**
     * The user is dropped from the search adapter's selection and from the chip view before
     * selectedUsers is updated.
     */
    @Override
    public final void onChipClick(Chip tapped) {
        // The share sheet's chip view holds only the user chips that onProfileSelected adds.
        SimpleChip chip = (SimpleChip) tapped;
        PostDetailsNew postDetails = this.postDetails;
        postDetails.searchAdapter.uncheckByUsername(chip.getUsername());
        postDetails.chipView.remove(chip);

        // Loop through the selected users and remove the matching one
        for (int i = 0; i < postDetails.selectedUsers.size(); i++) {
            // Entries are matched by username, not by object identity.
            if (chip.getUsername().equals(((SearchUser) postDetails.selectedUsers.get(i)).getUsername())) {
                postDetails.selectedUsers.remove(i); // Removes item from list
            }
        }
    }

    public ChipRemoveListener(PostDetailsNew postDetails) {
        this.postDetails = postDetails;
    }
}
