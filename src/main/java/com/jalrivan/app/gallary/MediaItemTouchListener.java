/*
 * On any touch of an item's tag field, points the adapter at that holder's tag EditText and chip
 * view and configures the chip view. It also records which item is being edited and which tag list
 * applies to it. Returning false leaves the touch unconsumed, so the touched view still handles it
 * as usual.
 */
package com.jalrivan.app.gallary;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.jalrivan.app.R;
import com.jalrivan.app.chipview.ChipAdapter;

import app.media.ChipDismissListener;
import app.media.ChipRemoveListener;

public final class MediaItemTouchListener implements View.OnTouchListener {

    private final MediaItemAdapter.GalleryViewHolder holder;
    private final int position;
    private final MediaItemAdapter adapter;

    public MediaItemTouchListener(MediaItemAdapter adapter, MediaItemAdapter.GalleryViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // These adapter fields are shared by all rows, so after a touch they refer to the row
        // touched most recently.
        adapter.inputEditText = holder.edt_Tags;
        adapter.tagChipView = holder.text_tagbuzz;

        Context context = adapter.context;
        ChipAdapter chipAdapter = new ChipAdapter(context);
        adapter.tagChipView.setAdapter(chipAdapter);
        adapter.tagChipView.setChipLayoutRes(R.layout.chip_close);
        adapter.tagChipView.setChipBackgroundColor(context.getResources().getColor(R.color.white));
        adapter.tagChipView.setChipBackgroundColorSelected(context.getResources().getColor(R.color.dark_grey));
        adapter.tagChipView.setOnChipClickListener(new ChipRemoveListener(adapter));

        // This block repeats the chip setup above with a new ChipAdapter, this time with
        // ChipDismissListener as the click listener.
        chipAdapter = new ChipAdapter(context);
        adapter.tagChipView.setAdapter(chipAdapter);
        adapter.tagChipView.setChipLayoutRes(R.layout.chip_close);
        adapter.tagChipView.setChipBackgroundColor(context.getResources().getColor(R.color.white));
        adapter.tagChipView.setChipBackgroundColorSelected(context.getResources().getColor(R.color.dark_grey));
        adapter.tagChipView.setOnChipClickListener(new ChipDismissListener(adapter));

        // The touched item and its index are stored on the adapter together.
        adapter.savedGalleryModel = adapter.items.get(position);
        adapter.editingPosition = position;
        // The tag list is chosen by row index, not by the item's type. Rows 0 to 3 map to the
        // image, video, audio and document lists; for any other index chipList keeps its previous
        // value.
        switch (position){
              case 0:
                  adapter.chipList = adapter.imageItems;
                  break;
            case 1:
                adapter.chipList = adapter.videoItems;
                break;
            case 2:
                adapter.chipList = adapter.audioItems;
                break;
            case 3:
                adapter.chipList = adapter.documentItems;
                break;
        }
        return false;
    }
}
