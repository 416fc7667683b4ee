package app.scrolls.feed;

import android.view.View;

/**
 * Pause button handler: clears play-when-ready on whichever player the adapter field holds when
 * clicked.
 */
public final class PauseClickListener implements View.OnClickListener {
    public final MediaSnippetAdapter adapter;

    public PauseClickListener(MediaSnippetAdapter mediaSnippetAdapter) {
        this.adapter = mediaSnippetAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.player.setPlayWhenReady(false);
    }
}
