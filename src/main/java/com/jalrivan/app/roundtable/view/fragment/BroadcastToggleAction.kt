package com.jalrivan.app.roundtable.view.fragment

import com.jalrivan.app.api.Post

/**
 * Forwards the switch state to the fragment's broadcast switch update.
 */
class BroadcastToggleAction(fragment : BroadcastFragment) : (Post) -> Unit {
    private val fragment = fragment

    // A tap on a message toggles the broadcast group (hides it when shown).
    override fun invoke(post: Post) = fragment.updateBroadcastVisibility(true)
}
