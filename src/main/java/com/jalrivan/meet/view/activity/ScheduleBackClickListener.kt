/*
 * For action 0, marks the pending pick as LOGO_THIRD and starts the permission check and pick; any
 * other action value presses back.
 */
package com.jalrivan.meet.view.activity

import android.view.View
import enums.MediaType

class ScheduleBackClickListener(private val activity: ScheduleActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.attachmentType = MediaType.LOGO_THIRD
                activity.checkPermissionsAndPick()
            }

            else -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
