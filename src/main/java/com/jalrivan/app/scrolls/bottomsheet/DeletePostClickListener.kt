/*
 * Confirms deletion of a post from CommentBottomSheet. On click it closes the dialog, asks the
 * view model to delete the post by id and type, marks the post deleted and shows a toast with the
 * capitalised type label.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.content.DialogInterface
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import kotlin.jvm.internal.Ref
import java.util.Locale

class DeletePostClickListener(
        private val position: Int,
        private val post: Post,
        private val fragment: CommentBottomSheet,
        private val typeString: Ref.ObjectRef<String>
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
        fragment.k3ViewModel.deletePost(post.id, post.type)
        post.isdeleted = 1
        android.widget.Toast.makeText(
                fragment.context?.applicationContext!!,
                (
                        typeString.element!!.substring(0, 1).uppercase(Locale.ROOT) +
                                typeString.element!!.substring(1).lowercase(Locale.ROOT)
                        ) + " " + fragment.getString(R.string.deleted_successfully),
                android.widget.Toast.LENGTH_SHORT
        ).show()
        // Only position -1 also collapses onDismissClick and dismisses the sheet's own dialog; any
        // other position leaves the sheet open.
        if (position == -1) {
            fragment.onDismissClick.setExpanded(false, true)
            if (fragment.dialog != null)
                fragment.dialog!!.dismiss()
        }
    }
}
