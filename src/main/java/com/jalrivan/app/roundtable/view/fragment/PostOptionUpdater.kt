/*
 * Turns an option selection on a post into handleAction with the fixed code 238; a null option
 * does nothing.
 */
package com.jalrivan.app.roundtable.view.fragment

import com.jalrivan.app.api.Post

class PostOptionUpdater(private val outer: RoundTableInteractionFragment) : (Post?, Int?) -> Unit {
    override fun invoke(
        arg1: Post?,
        arg2: Int?
    ) {
        arg2?.let { outer.handleAction(it, 238, arg1) }
    }
}
