/*
 * Lays out profile highlight cards in a horizontal row and sizes each card from the list's current
 * width.
 */
package com.jalrivan.app.views.profile

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class HighLightsLayoutManager(context: Context) : LinearLayoutManager(context, DEFAULT_VALUE, false) {
    companion object {
        /**
         * Passed as the orientation, where 0 is LinearLayoutManager's HORIZONTAL.
         */
        private const val DEFAULT_VALUE = 0
    }

    // Both item dimensions are derived from the layout manager's width.
    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
        // For a width of 1000 px, each item gets 900 by 740.
        lp.width = (width * 0.9).toInt()
        lp.height = (width * 0.74).toInt()
        return true
    }
}
