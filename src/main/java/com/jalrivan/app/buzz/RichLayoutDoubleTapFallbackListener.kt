/*
 * On a double tap, shows rich_layout when the knife field holds any text and hides it when empty,
 * then returns the default gesture result.
 */
package com.jalrivan.app.buzz

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.jalrivan.app.R
import com.jalrivan.app.knife.KnifeText

class RichLayoutDoubleTapFallbackListener (private val buzzActivity: BuzzActivity) :
    GestureDetector.SimpleOnGestureListener() {



    override fun onDoubleTap(e: MotionEvent): Boolean {
        val editText: KnifeText? = buzzActivity.findViewById(R.id.knife)
        // If the knife view is missing, the null text becomes the string "null", which is
        // non-empty, so that case shows the layout.
        if (editText?.text.toString().isNotEmpty()) {
            val relativeLayout: RelativeLayout? = buzzActivity.findViewById(R.id.rich_layout)


            relativeLayout!!.visibility = View.VISIBLE

        } else {
            val relativeLayout: RelativeLayout? = buzzActivity.findViewById(R.id.rich_layout)
            relativeLayout!!.visibility = View.GONE
        }

        // SimpleOnGestureListener's default returns false, so the tap is not reported as consumed.
        return super.onDoubleTap(e)

    }


}
