/*
 * Logs each double tap, then shows rich_layout when the knife field holds any text and hides it
 * when the field is empty, returning the default gesture result.
 */
package com.jalrivan.app.buzz

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.jalrivan.app.R
import com.jalrivan.app.knife.KnifeText
import log.Logger

class RichLayoutDoubleTapListener (private val buzzActivity: BuzzActivity) :
    GestureDetector.SimpleOnGestureListener() {


    override fun onDoubleTap(e: MotionEvent): Boolean {
        Logger.debug("onDoubleTap")
        val editText: KnifeText? = buzzActivity.findViewById(R.id.knife)
        if (editText?.text.toString().isNotEmpty()) {
            val relativeLayout: RelativeLayout? = buzzActivity.findViewById(R.id.rich_layout)


            relativeLayout!!.visibility = View.VISIBLE

        } else {
            val relativeLayout: RelativeLayout? = buzzActivity.findViewById(R.id.rich_layout)
            // GONE also drops the layout's space from the screen, unlike INVISIBLE.
            relativeLayout!!.visibility = View.GONE
        }

        // The default result is false, so other handlers still see the event.
        return super.onDoubleTap(e)

    }


}
