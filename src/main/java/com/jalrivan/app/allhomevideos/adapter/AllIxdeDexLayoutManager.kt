package com.jalrivan.app.allhomevideos.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal, non-reversed list whose item width is the list's width times widthRatio, so 0.35
 * gives (width * 0.35) truncated.
 */
class AllIxdeDexLayoutManager(context: Context, private val widthRatio: Double) :
    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

    // Every item takes the given share of the list's width
    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
        lp.width = (width * widthRatio).toInt()
        // Returning true accepts the params after the width has been overwritten.
        return true
    }
}
