/*
 * Opens one of two media items of a cell: slot 0 opens item 1 and any other slot value opens item
 * 2, passing the full list and the chosen index to openMedia.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Context;
import android.view.View;

import com.jalrivan.app.api.VideoItem;

import java.util.List;

public final class MediaSlot12ClickListener implements View.OnClickListener {
    public final int slot;
    public final PostMultiImageCell listener;
    public final Context context;
    public final List mediaList;

    @Override
    public final void onClick(View v) {
        switch(this.slot) {
            case 0:
                this.listener.openMedia(this.context, (VideoItem)this.mediaList.get(1), this.mediaList, 1);
                return;
            // Any nonzero slot lands here, so the list must hold at least three items or get(2)
            // throws.
            default:
                this.listener.openMedia(this.context, (VideoItem)this.mediaList.get(2), this.mediaList, 2);
        }
    }

    public MediaSlot12ClickListener(PostMultiImageCell cell, Context context, List mediaList, int slot) {
        this.slot = slot;
        this.listener = cell;
        this.context = context;
        this.mediaList = mediaList;
    }
}
