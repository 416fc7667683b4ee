/*
 * Runs the same delete flow as DeletePostListener. The difference is that the result goes to an
 * ActivityResponseListener built from the activity and the typePost string, so the response is
 * handled by post type rather than by a specific post.
 */
package com.jalrivan.app.roundtable.activities

import android.content.DialogInterface
import com.jalrivan.app.api.Post
import com.jalrivan.app.roundtable.RoundTableRequests

class DeleteTypedPostListener(
    private val activity: PlayRTRecordings,
    private val deletePost: Post,
    private val typePost: String
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val deleteControlPanel = ActivityResponseListener(activity, typePost)
        val postId = deletePost.id
        activity.getCurrentUser()!!.id
        RoundTableRequests.deletePost(
            deleteControlPanel,
            activity,
            postId,
        )
    }
}
