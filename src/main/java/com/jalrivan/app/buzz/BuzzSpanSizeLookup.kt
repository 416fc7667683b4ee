/*
 * Makes grid item 0 span two columns when activity.apiClient holds exactly three media items, and
 * every other item span one.
 */
package com.jalrivan.app.buzz

import androidx.recyclerview.widget.GridLayoutManager

class BuzzSpanSizeLookup(val activity: BuzzActivity) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val vo = activity.apiClient
        return if (vo!!.media.size == 3 && position == 0) {
            2
        } else 1
    }
}
