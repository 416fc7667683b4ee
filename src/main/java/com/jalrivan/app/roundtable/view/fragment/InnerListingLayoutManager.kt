/*
 * Lays items out horizontally and forces each child to 65% of the list's width, with a height of
 * that width times heightRatio. With a 1000 px width and a ratio of 0.5, each item is 650 by 500.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Sizes every child relative to the width of the RecyclerView. */
class InnerListingLayoutManager(context: Context, val heightRatio: Double)
    : LinearLayoutManager(context, HORIZONTAL, false) {

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
        lp.width = (width * 0.65).toInt()
        lp.height = (width * heightRatio).toInt()
        return true
    }
}
