/*
 * Keeps only one selected category: each click replaces the activity's categories with a new JSON
 * array holding just the clicked entry.
 */
package com.jalrivan.app.roundtable

import android.view.View
import android.widget.AdapterView
import org.json.JSONArray

class CatTagItemClickListener(private val activity: CatTagsRTActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val categories = JSONArray()
        // The array is assigned before it is filled, and the activity holds this same object, so
        // the put below still reaches it.
        activity.categories = categories
        categories.put(activity.categoryList[position])
    }
}
