/*
 * Function object that forwards an episode click's action, data and index unchanged to
 * RoundTableDetailsFragment.onEpisodeItemClick, so the handler can be stored as a plain callback.
 */
package com.jalrivan.app.roundtable.view.fragment

import app.category.RoundTableData
import media.RoundtableAction

class EpisodeItemClickReference(roundtableDetailsFragment: RoundTableDetailsFragment) :
    (RoundtableAction, RoundTableData, Int) -> Unit {

    private val receiver = roundtableDetailsFragment

    override fun invoke(
        action: RoundtableAction, data: RoundTableData, index: Int
    ) = receiver.onEpisodeItemClick(
        action, data, index
    )
}
