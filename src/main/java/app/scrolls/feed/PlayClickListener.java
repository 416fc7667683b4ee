/*
 * Play button handler: sets play-when-ready on whichever player the adapter field holds when
 * clicked.
 */
package app.scrolls.feed;

import android.view.View;

public final class PlayClickListener implements View.OnClickListener {
    public final MediaSnippetAdapter adapter;

    public PlayClickListener(MediaSnippetAdapter mediaSnippetAdapter) {
        this.adapter = mediaSnippetAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.player.setPlayWhenReady(true);
    }
}
