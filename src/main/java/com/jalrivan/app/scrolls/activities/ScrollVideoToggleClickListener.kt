package com.jalrivan.app.scrolls.activities

import android.view.View

/** cancelMod2 drops the confirmed mobile number and shows the input again. */
class ScrollVideoToggleClickListener(private val activity: ScrollVideoActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        with(activity.binding) {
            txtMobile.text = ""
            txtMobile.visibility = View.GONE
            cancelMod2.visibility = View.GONE
            mobile.visibility = View.VISIBLE
        }
    }
}
