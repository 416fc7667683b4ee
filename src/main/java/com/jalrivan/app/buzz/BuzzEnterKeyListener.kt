/*
 * Watches for the Enter key being released and then switches the window's soft-input mode to pan.
 * It returns false so the key still gets the view's normal handling.
 */
package com.jalrivan.app.buzz

import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import log.Logger

class BuzzEnterKeyListener(private val activity: BuzzActivity) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            Logger.log(": ")
        }
        return false
    }
}
