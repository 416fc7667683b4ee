/*
 * Confirms deletion of one comment shown in CommentBottomSheet2. On click it closes the dialog,
 * asks the sheet's view model to delete the post by id and type, and flags the post as deleted
 * locally. It then drops the row from the adapter's list, updates the count label, shows a toast
 * and posts an analytics event on the default EventBus.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.content.DialogInterface
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import kotlin.jvm.internal.Ref
import java.util.Locale
import events.AnalyticsEvent

class DeleteCommentClickListener(
        private val fragment: CommentBottomSheet2,
        private val post: Post,
        private val position: Int,
        private val typeString: Ref.ObjectRef<String>
) : DialogInterface.OnClickListener {

    /**
     * Lets callers pass a plain type label, which is wrapped in a Ref holder.
     */
    constructor(fragment: CommentBottomSheet2, post: Post, position: Int, type: String) :
        this(fragment, post, position, Ref.ObjectRef<String>().apply { element = type })

    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
        fragment.k3ViewModel.deletePost(post.id, post.type)
        post.isdeleted = 1
        val comments = fragment.commentViewAdapter.modelList
        // Removal is skipped when the list has shrunk to the stored position or below, e.g.
        // position 3 with 3 items left.
        if (comments.size > position) {
            comments.removeAt(position)
            fragment.commentViewAdapter.notifyItemRemoved(position)
        }
        fragment.commentViewAdapter.notifyDataSetChanged()
        fragment.binding.tvCount.text = fragment.commentViewAdapter.itemCount.toString()
        // The label is capitalised for display, so "COMMENT" becomes "Comment".
        android.widget.Toast.makeText(
                fragment.context?.applicationContext!!,
                (
                        typeString.element!!.substring(0, 1).uppercase(Locale.ROOT) +
                                typeString.element!!.substring(1).lowercase(Locale.ROOT)
                        ) + " " + fragment.getString(R.string.deleted_successfully),
                android.widget.Toast.LENGTH_SHORT
        ).show()
        org.greenrobot.eventbus.EventBus.getDefault().post(AnalyticsEvent(fragment.postIds, fragment.requireArguments().getString("user_type")!!, "Count Delete"))
    }
}
