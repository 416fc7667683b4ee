/*
 * Scrolls BuzzActivity's main ScrollView in two stages, chosen by what. Code 0 only posts a new
 * runnable with code 1 to the scroll view, so the scrolling runs later from the UI message queue
 * and not inside the current call. Code 1 compares the current user's username with the API
 * client's. When they match, it gives du1 a minimum height and scrolls to du1's bottom edge;
 * otherwise it scrolls to the top of view_post_dyna_layout.
 */
package com.jalrivan.app.buzz

import android.widget.LinearLayout
import android.widget.ScrollView
import com.jalrivan.app.R

class BuzzScrollRunnable(val v: BuzzActivity, val what: Int) : Runnable {

    override fun run() {
        when (what) {
            0 -> {
                val sv_main = v.findCachedViewById(R.id.mScrollView) as ScrollView?
                sv_main!!.post(BuzzScrollRunnable(v, 1))
            }
            else -> {
                val username = v.currentUser!!.username
                // Both sides are reached through !!, so a null currentUser or apiClient throws
                // NullPointerException. Two null usernames compare as equal.
                if (username == v.apiClient!!.username) {
                    val du_layout_knife_dyna_layout = v.findCachedViewById(R.id.du1) as LinearLayout?
                    du_layout_knife_dyna_layout!!.setMinimumHeight(v.resources.getDimensionPixelSize(2131166253))

                    val scroll_view = v.findCachedViewById(R.id.mScrollView) as ScrollView?
                    val du1 = v.findCachedViewById(R.id.du1) as LinearLayout?
                    scroll_view!!.scrollTo(0, du1!!.bottom)
                } else {
                    val sv_main2 = v.findCachedViewById(R.id.mScrollView) as ScrollView?
                    val postLayout = v.findCachedViewById(R.id.view_post_dyna_layout)
                    // The offset is the view's top within its parent, so the scroll lines up with
                    // the post layout only while that view is a direct child of the scrolled
                    // content.
                    sv_main2!!.scrollTo(0, postLayout!!.top)
                }
            }
        }
    }
}
