/*
 * Keeps only the tapped category as the selection: each tap replaces categoryArray with a new
 * JSONArray holding just categories[position], so earlier picks are dropped.
 */
package com.jalrivan.app.roundtable

import android.view.View
import android.widget.AdapterView
import org.json.JSONArray

class AddNewTitleItemClickListener(
    private val activity: AddNewTitleRTActivity
) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.categoryArray = JSONArray()
        activity.categoryArray!!.put(activity.categories!![position])
    }
}
