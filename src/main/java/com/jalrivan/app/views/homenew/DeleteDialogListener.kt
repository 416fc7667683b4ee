/*
 * Handles the confirm button of a delete dialog. It dismisses the dialog, asks the presenter to
 * delete the first child post, and marks that child as deleted locally. It refreshes the row
 * without waiting for any result, then shows a toast and records analytics.
 */
package com.jalrivan.app.views.homenew

import android.content.DialogInterface
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import app.util.SpecialEffectsUtils
import com.jalrivan.app.utils.ToastUtils

class DeleteDialogListener(val position: Int, val post: Post, val fragment: HomeNewFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // presenter, userModel and attachedContext are force-unwrapped, so the fragment must still
        // be attached and have these set.
        fragment.presenter!!.deletePost(post.child[0].postId, fragment.userModel!!.id, post.child[0].type)
        post.child[0].isdeleted = 1
        fragment.posts[position] = post
        if (fragment.homeFeedsAdapter != null) {
            fragment.homeFeedsAdapter!!.notifyItemChanged(position)
        }
        // postTypeLabel must be non-empty. It is capitalised, e.g. "ROUNDTABLE" -> "Roundtable",
        // then " post" is added for roundtables before the deleted message.
        var toastMsg = fragment.postTypeLabel!!.substring(0, 1).uppercase() +
            fragment.postTypeLabel!!.substring(1).lowercase()
        toastMsg = if (fragment.postTypeLabel.equals("Roundtable", ignoreCase = true)) {
            SpecialEffectsUtils.concatStrings(toastMsg, " post")
        } else {
            toastMsg
        }
        ToastUtils.showToast(fragment.attachedContext!!.applicationContext, SpecialEffectsUtils.
            concatToBuilder(toastMsg, " ")
            .append(fragment.getString(R.string.deleted_successfully))
            .toString())
        fragment.trackPostEvent(post.child[0], "Delete")
    }
}
