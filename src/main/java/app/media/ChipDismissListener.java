/*
 * Removes a clicked chip from the adapter's chip list, then passes the updated list back to the
 * tag chip view so the view shows the list without that chip.
 */
package app.media;

import com.jalrivan.app.chipview.Chip;
import com.jalrivan.app.chipview.ChipClickListener;
import com.jalrivan.app.gallary.MediaItemAdapter;

public final class ChipDismissListener implements ChipClickListener {

  public final MediaItemAdapter adapter;

  public ChipDismissListener(MediaItemAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onChipClick(final Chip chip) {
    adapter.chipList.remove(chip);
    adapter.tagChipView.setChipList(adapter.chipList);
  }
}
