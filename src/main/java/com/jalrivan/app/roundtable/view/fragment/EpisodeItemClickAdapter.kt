/*
 * Wraps RoundTableDetailsFragment.onEpisodeItemClick as a three-argument function value. The
 * action, episode data and position pass through unchanged, so it can be handed out as a callback.
 */
package com.jalrivan.app.roundtable.view.fragment

import app.category.RoundTableData
import media.RoundtableAction

class EpisodeItemClickAdapter(roundtableDetailsFragment: RoundTableDetailsFragment) :
    (RoundtableAction, RoundTableData, Int) -> Unit {

    private val receiver = roundtableDetailsFragment

    override fun invoke(
        action: RoundtableAction, item: RoundTableData, position: Int
    ) = receiver.onEpisodeItemClick(
        action, item, position
    )
}
