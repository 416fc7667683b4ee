/*
 * A Runnable for BuzzActivity. Code 0 hands the activity to handleIncomingIntent, and any other
 * code makes the du layout visible and scrolls the ScrollView down to it.
 */
package com.jalrivan.app.buzz

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import com.jalrivan.app.R

class ScrollToBottomRunnable(val activity: BuzzActivity, val action: Int) : Runnable {


    override fun run() {
        when (action) {

            0 -> {

                BuzzActivity.handleIncomingIntent(activity)

            }
            else -> {

                val duLayout = activity.findViewById<LinearLayout>(R.id.du)

                duLayout!!.visibility = View.VISIBLE

                val scrollView = activity.findViewById<ScrollView>(R.id.mScrollView)!!
                val bottomLayout = activity.findViewById<LinearLayout>(R.id.du)!!
                // The scroll target is du's bottom edge in pixels; for example, a bottom of 1200
                // scrolls to y 1200, bringing the layout's lower edge into view.
                scrollView.scrollTo(0, bottomLayout.bottom)

            }
        }
    }

}
