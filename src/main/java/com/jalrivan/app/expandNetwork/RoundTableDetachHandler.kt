package com.jalrivan.app.expandNetwork

import app.roundtable.ui.RoundTableAdapter

class RoundTableDetachHandler(private val fragment: RtSearchFragment) {

    /**
     * Only the holder that currentHolder points at releases the player. Other holders leaving the
     * screen do not stop playback.
     */
    operator fun invoke(holder: RoundTableAdapter.RoundTableViewHolder) {
        if (holder == fragment.currentHolder) {
            fragment.releasePlayer()
        }
    }
}
