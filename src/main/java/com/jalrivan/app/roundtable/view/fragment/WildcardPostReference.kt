/*
 * Opens a PostDialog for the given post over the broadcast fragment's activity; a null post or a
 * detached fragment shows nothing.
 */
package com.jalrivan.app.roundtable.view.fragment

import com.jalrivan.app.api.Post
import com.jalrivan.app.roundtable.view.dialog.PostDialog

class WildcardPostReference(broadcastFragment: BroadcastFragment) : (Post?) -> Unit {

    private val receiver = broadcastFragment

    override fun invoke(post: Post?) {
        val activity = receiver.activity ?: return
        if (post != null) {
            PostDialog(activity, post).show()
        }
    }
}
