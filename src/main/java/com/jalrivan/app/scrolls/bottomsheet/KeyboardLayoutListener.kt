package com.jalrivan.app.scrolls.bottomsheet

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Resizes the comment area when the soft keyboard opens or closes.
 */
class KeyboardLayoutListener(val fragment: CommentBottomSheet,val fullHeight:Int,val keyboardThreshold:Int):ViewTreeObserver.OnGlobalLayoutListener
{
   override fun onGlobalLayout(){
       var a=fragment
       // While the soft keyboard is open, hide the header and enlarge the comment area
       val r = Rect();a.binding.rootLayout.getWindowVisibleDisplayFrame(r); val vh = r.bottom - r.top; val keyboardOpen = (fullHeight - vh) > keyboardThreshold; val lp = a.binding.commentContainer.layoutParams as ConstraintLayout.LayoutParams; if (keyboardOpen) { a.binding.headerLayout.visibility = View.GONE; lp.height = vh } else { a.binding.headerLayout.visibility = View.VISIBLE; lp.height = ViewGroup.LayoutParams.WRAP_CONTENT }; a.binding.commentContainer.layoutParams = lp

   }
}

// The sheet's views under the names this listener reads: the post shown above the replies is the
// header, the message card the comment area.
private val app.binding.CommentBottomSheetBinding.rootLayout get() = root
private val app.binding.CommentBottomSheetBinding.commentContainer get() = cardMessageLayout
private val app.binding.CommentBottomSheetBinding.headerLayout get() = llContainer
