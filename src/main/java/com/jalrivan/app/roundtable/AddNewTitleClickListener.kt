package com.jalrivan.app.roundtable

import android.view.View

/**
 * Leaving the add-title screen: kind 0 is the toolbar's navigation arrow, which goes back like
 * the system back key; any other kind (the close button) closes the screen.
 */
class AddNewTitleClickListener(private val activity: AddNewTitleRTActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 0) {
            activity.onBackPressed()
        } else {
            activity.finish()
        }
    }
}
