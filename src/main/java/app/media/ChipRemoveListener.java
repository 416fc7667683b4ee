/*
 * Removes the clicked chip through the adapter's tag chip view. Unlike ChipDismissListener, it
 * does not call remove on adapter.chipList itself.
 */
package app.media;

import com.jalrivan.app.chipview.Chip;
import com.jalrivan.app.chipview.ChipClickListener;
import com.jalrivan.app.gallary.MediaItemAdapter;

public final class ChipRemoveListener implements ChipClickListener {

  public final MediaItemAdapter adapter;

  public ChipRemoveListener(MediaItemAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onChipClick(Chip chip) {
    adapter.tagChipView.remove(chip);
  }
}
