/*
 * A horizontal LinearLayoutManager whose layout-params check always passes, first setting each
 * child to 90% of the RecyclerView width; for example, 400 px gives 360 px.
 */
package com.jalrivan.app.roundtable

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RtMineLayoutManager : LinearLayoutManager {
    constructor(context: Context) : super(context, HORIZONTAL, false)


    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
        // each item takes 90% of the available size
        lp.width = (width * 0.90).toInt()
        return true
    }
}
