/*
 * Yes-button handler of the delete dialog, passing the row's current adapter position to the
 * adapter's callback.
 */
package app.scrolls.feed;

import android.content.DialogInterface;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final MediaSnippetAdapter.MediaViewHolder holder;

    public DeleteConfirmListener(MediaSnippetAdapter.MediaViewHolder mediaViewHolder) {
        this.holder = mediaViewHolder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        MediaSnippetAdapter.MediaViewHolder mediaViewHolder = this.holder;
        // Position is read at click time; a row no longer in the adapter gives -1, which is passed
        // on unchanged.
        mediaViewHolder.adapter.listener.onItemDeleted(mediaViewHolder.getAdapterPosition());
    }
}
