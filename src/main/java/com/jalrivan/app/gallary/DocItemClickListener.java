/*
 * Toggles one document's selection in DocumentGallaryFragment on click, using the static
 * GalleryActivity.selectedCount as the number of picked media across the gallery. A selected
 * document is deselected while that count is above zero. An unselected one is selected only when
 * the count is zero and neither the adapter nor the fragment's selectedMedia holds anything, which
 * limits the pick to a single document. Other clicks show a toast explaining the limit.
 */
package com.jalrivan.app.gallary;

import android.view.View;

import com.jalrivan.app.R;
import com.jalrivan.app.api.post.PostAttachment;
import com.jalrivan.app.utils.ToastUtils;

import timber.log.Timber;

/**
 * Handles clicks on a document item in the gallery: selects or deselects it
 * and keeps the global selection count in sync.
 */
public final class DocItemClickListener implements View.OnClickListener {
    private final DocAdapter.DocViewHolder holder;
    private final PostAttachment post;
    private final int position;

    public DocItemClickListener(DocAdapter.DocViewHolder holder, PostAttachment post, int position) {

        this.holder = holder;
        this.post = post;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The cast throws ClassCastException if the holder's listener is anything other than a
        // DocumentGallaryFragment.
        DocumentGallaryFragment fragment = (DocumentGallaryFragment) holder.listener;
        Timber.d("onItemClick: ");
        boolean selected = post.isSnap;
        // When the count is already 0, a selected item is not deselected. Control falls through to
        // the checks below, which end in a toast.
        if (selected && GalleryActivity.selectedCount <= GalleryActivity.mediaLimit) {
            int count = GalleryActivity.selectedCount;
            if (count > 0) {
                post.isSnap = false;
                GalleryActivity.selectedCount = count - 1;
                Timber.d("onItemClick: %d", GalleryActivity.selectedCount);
                DocAdapter adapter = fragment.adapter;
                // Writing the item back and notifying only this row redraws its selection state
                // without rebinding the whole list.
                adapter.items.set(position, post);
                adapter.notifyItemChanged(position);
                return;
            }
        }
        if (!selected && GalleryActivity.selectedCount < GalleryActivity.mediaLimit && GalleryActivity.selectedCount == 0) {
            // Only one document may be picked, and only when nothing else is attached
            if (fragment.adapter.getSelectedItems().size() + fragment.selectedMedia == 0) {
                post.isSnap = true;
                GalleryActivity.selectedCount++;
                Timber.d("onItemClick: %d", GalleryActivity.selectedCount);
                DocAdapter adapter = fragment.adapter;
                adapter.items.set(position, post);
                adapter.notifyItemChanged(position);
            } else {
                ToastUtils.show(fragment.context, "You can select only one document", false);
            }
        } else if (!fragment.getSelectedDocs().isEmpty()) {
            ToastUtils.show(fragment.context, "You can select only one document", false);
        } else {
            ToastUtils.show(fragment.context, fragment.getString(R.string.one_media_type), false);
        }
    }
}
