/*
 * Runs when a delete is confirmed in a dialog. It dismisses the dialog, asks k3ViewModel to delete
 * the post by id and type, and marks the local Post deleted. It then removes the row from the
 * adapter when position is in range, and shows a toast that starts with the capitalized type
 * string.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.content.DialogInterface
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import android.widget.Toast
import kotlin.jvm.internal.Ref
import java.util.Locale

class DeleteConfirmListener(val position:Int,val comment:Post,val fragment: CommentBottomSheet,val typePostString:Ref.ObjectRef<String>):DialogInterface.OnClickListener
{
  override fun onClick(di: DialogInterface, i: Int){
      var a=fragment
      var h=typePostString
                    di.dismiss()
                    a.k3ViewModel.deletePost(comment.id, comment.type)
                    comment.setIsdeleted(1)
                    val oldItems =
                        a.commentViewAdapter.modelList
                    val sizeBefore = oldItems.size;
                    // Removal is skipped for a position past the end; for example, position 3 with
                    // 3 items leaves the list as it is.
                    if (sizeBefore > position) {
                        oldItems.removeAt(position)
                        a.commentViewAdapter.notifyItemRemoved(position)
                    }


                    a.commentViewAdapter.notifyDataSetChanged()

                    // Capitalizes the shared type string, so "COMMENT" becomes "Comment"; element
                    // must be non-null here.
                    val capitalizedType = h.element!!.substring(0, 1).uppercase(Locale.ROOT) +
                            h.element!!.substring(1).lowercase(Locale.ROOT)
                    Toast.makeText(
                        a.context?.getApplicationContext()!!,
                        "$capitalizedType ${a.getString(R.string.deleted_successfully)}",
                        Toast.LENGTH_SHORT
                    ).show();    }
}
