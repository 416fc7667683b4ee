/*
 * Shows or hides the add-title activity's two conditional sections from a compound button.
 * Checking it shows both sections and clears isSelectedNow; unchecking hides both with GONE and
 * sets isSelectedNow to true, so the flag always holds the opposite of isChecked.
 */
package com.jalrivan.app.roundtable

import android.view.View
import android.widget.CompoundButton

class AddNewTitleCheckedListener(
    private val activity: AddNewTitleRTActivity
) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            activity.isSelectedNow = false
            activity.binding.conditionalSection.visibility = View.VISIBLE
            activity.binding.conditionalSectionExtra.visibility = View.VISIBLE
        } else {
            activity.isSelectedNow = true
            activity.binding.conditionalSection.visibility = View.GONE
            activity.binding.conditionalSectionExtra.visibility = View.GONE
        }
    }
}
