/*
 * Removes a tapped chip by deleting it, and the tag at the same index, from the activity's
 * parallel chipList and tagList, then hands chipList back to the chip view to redraw.
 */
package app.feed;

import android.util.Log;

import com.jalrivan.app.chipview.Chip;
import com.jalrivan.app.scrolls.K4videoTrimK3Custom;

public final class ChipClickListener implements com.jalrivan.app.chipview.ChipClickListener {
    public final K4videoTrimK3Custom activity;

    public ChipClickListener(K4videoTrimK3Custom activity) {
        this.activity = activity;
    }

    @Override
    public final void onChipClick(Chip chip) {
        // The index is read before removal because the chip is gone from chipList afterwards and
        // both lists must stay aligned.
        int pos = activity.chipList.indexOf(chip);
        activity.chipList.remove(chip);
        activity.tagList.remove(pos);

        Log.d("@@@####", "setupUifortags: " + activity.tagList);

        activity.binding.chipView.setChipList(activity.chipList);
    }
}
