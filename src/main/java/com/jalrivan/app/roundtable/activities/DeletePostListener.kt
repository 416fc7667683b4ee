/*
 * Handles the confirm button of a delete-post dialog. It closes the dialog and asks
 * RoundTableRequests to delete the post by its id. A PostResponseListener built for that post
 * receives the result.
 */
package com.jalrivan.app.roundtable.activities

import android.content.DialogInterface
import com.jalrivan.app.api.Post
import com.jalrivan.app.roundtable.RoundTableRequests

class DeletePostListener(
    private val activity: PlayRTRecordings,
    private val deletePost: Post
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val deleteControlPanel = PostResponseListener(activity, deletePost)
        val postId = deletePost.id
        activity.getCurrentUser()!!.id
        RoundTableRequests.deletePost(
            deleteControlPanel,
            activity,
            postId,
        )
    }
}
