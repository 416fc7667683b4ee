/*
 * Releases the fragment's player when the holder being detached is the fragment's currentHolder,
 * and leaves playback alone for any other row.
 */
package com.jalrivan.app.expandNetwork

import com.jalrivan.app.expandNetwork.RtSearchAdapter as RoundTableAdapter

class RoundTableDetachHandler(private val fragment: RtSearchFragment) {

    operator fun invoke(holder: RoundTableAdapter.RoundTableViewHolder) {
        if (holder == fragment.currentHolder) {
            fragment.releasePlayer()
        }
    }
}
