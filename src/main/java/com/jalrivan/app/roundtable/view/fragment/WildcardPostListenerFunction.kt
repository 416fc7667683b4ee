/*
 * Opens a PostDialog for the given post, but only while the fragment is attached to an activity
 * and the post is not null.
 */
package com.jalrivan.app.roundtable.view.fragment

import com.jalrivan.app.api.Post
import com.jalrivan.app.roundtable.view.dialog.PostDialog

class WildcardPostListenerFunction(private val instance: RoundTableFragment) : (Post?) -> Unit {
    override fun invoke(arg1: Post?) {
        instance.activity?.let { activity ->
            arg1?.let { PostDialog(activity, it).show() }
        }
    }
}
