/*
 * Horizontal linear layout manager that sizes every child to fixed fractions of the RecyclerView's
 * own width and height.
 */
package com.jalrivan.app.roundtable.activities

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class InnerListingLayoutManager(
    val widthRatio: Double,
    val heightRatio: Double
) : LinearLayoutManager(null, LinearLayoutManager.HORIZONTAL, false) {
    /**
     * Rewrites lp in place on each check and always accepts it. For example, a width of 1000 with
     * ratio 0.8 gives 800.
     */
    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
        lp.width = (width * widthRatio).toInt()
        lp.height = (height * heightRatio).toInt()
        return true
    }
}
