/*
 * Turns a tap on a RoundTableData into a call to the enclosing TypeRtAdapter's header click
 * callback, passing the item's topic as the id, true, and the localized categories label as the
 * header.
 */
package com.jalrivan.app.allhomevideos.adapter

import app.category.RoundTableData
import com.jalrivan.app.R

class CategoryClickFunction(private val receiver: TypeRtAdapter.RtViewHolder) :
    Function1<RoundTableData, Unit> {

    override fun invoke(item: RoundTableData) {
        val id = item.topic
        val header = receiver.itemView.context.getString(R.string.categories)
        receiver.outer.headerClickListener(id, true, header) // callback of the enclosing TypeRtAdapter
    }


}
