package com.jalrivan.app.scrolls.activities

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * Done on the mobile-number field confirms the number the way a tagged user is confirmed: the
 * number moves to txtMobile, the input hides and cancelMod2 offers to undo it.
 */
class ScrollVideoEditorActionListener(private val activity: ScrollVideoActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean =
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                with(activity.binding) {
                    txtMobile.text = mobile.text.toString()
                    mobile.setText("")
                    txtMobile.visibility = View.VISIBLE
                    cancelMod2.visibility = View.VISIBLE
                    mobile.visibility = View.GONE
                }
                true
            }
            else -> false
        }
}
