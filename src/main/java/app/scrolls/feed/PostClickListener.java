package app.scrolls.feed;

import android.view.View;

import com.jalrivan.app.utils.PrefsHelper;

/**
 * Trim button click that reports the row's position and attachment to the adapter callback.
 */
public final class PostClickListener implements View.OnClickListener {
    public final MediaSnippetAdapter.MediaViewHolder holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MediaSnippetAdapter.MediaViewHolder holder = this.holder;
        MediaSnippetAdapter mediaSnippetAdapter = holder.adapter;
        // Position is read at click time, not bind time, so it follows row moves and indexes items
        // directly; a click on a row with no position is ignored.
        int position = holder.getAdapterPosition();
        if (position == -1) {
            return;
        }
        PrefsHelper.putObject("KEY_GALLERY_MODEL", null);
        mediaSnippetAdapter.listener.onItemSelected2(position, mediaSnippetAdapter.items.get(position));
    }

    public PostClickListener(MediaSnippetAdapter.MediaViewHolder holder) {
        this.holder = holder;
    }
}
