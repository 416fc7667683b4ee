/*
 * Edit field that passes the key code of each key arriving before the input method to an attached
 * listener; a listener must be assigned first, because the override dereferences it with no null
 * check.
 */
package com.jalrivan.app.roundtable.utils

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class EditTextCustom(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    var listener: KeyPreImeListener? = null

    // Hands every pre-IME key to the listener and always consumes it.
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        listener!!.onKeyPreIme2(keyCode)
        return true
    }

    interface KeyPreImeListener {
        fun onKeyPreIme2(keyCode: Int)
    }

}
