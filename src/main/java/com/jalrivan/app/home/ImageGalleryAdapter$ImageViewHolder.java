/*
 * View holder with only a protected constructor, which passes null as the item view.
 */
package com.jalrivan.app.home;

import androidx.recyclerview.widget.RecyclerView;

public class ImageGalleryAdapter$ImageViewHolder extends RecyclerView.ViewHolder {

    protected ImageGalleryAdapter$ImageViewHolder() {
        super(null);
    }
}
