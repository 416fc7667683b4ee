package app.form

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.gson.JsonObject

/**
 * What a field of the custom sign-up form reports to the screen that builds it: a nested field to
 * add (type, its JSON and the layout to add it to), a change of the entered values, and the
 * activity the form lives in. kind tells the field types apart (text, dropdown, radio).
 */
class FormBuilder(val kind: Int = 0) {

    var onFieldAdded: ((String, JsonObject, LinearLayout) -> Unit)? = null

    var onValueChanged: (() -> Unit)? = null

    lateinit var mActivity: Activity

    companion object {
        /** Every view below layout, depth first, not counting layout itself. */
        @JvmStatic
        fun collectChildren(layout: ViewGroup): List<View> {
            val views = ArrayList<View>()
            for (i in 0 until layout.childCount) {
                val child = layout.getChildAt(i)
                views.add(child)
                if (child is ViewGroup) {
                    views.addAll(collectChildren(child))
                }
            }
            return views
        }
    }
}
