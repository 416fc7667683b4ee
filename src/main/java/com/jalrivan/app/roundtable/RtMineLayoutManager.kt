package com.jalrivan.app.roundtable

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RtMineLayoutManager : LinearLayoutManager {
    constructor() : super(HORIZONTAL)


    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
        // each item takes 90% of the available size
        lp.width = (K * 0.90).toInt()
        return true
    }
}
