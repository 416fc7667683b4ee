package com.jalrivan.app.roundtable

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrivan.app.R
import com.jalrivan.meet.view.activity.ScheduleActivity

/**
 * Shared by two screens. switchId picks the branch, and target must be the matching activity type
 * or the cast throws ClassCastException.
 */
class CheckedChangeListener(
    val target: AppCompatActivity,
    val switchId: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

        when (switchId) {

            // Select schedule screen: toggles the date and start time rows
            0 -> {

                val activity = target as SelectScheduleRTActivity

                if (isChecked) {

                    // ZERO always holds the opposite of the switch: false when checked, true when
                    // unchecked.
                    activity.selectedNow = false

                    // Show the date and start time rows
                    val dateTimeLayout = activity.findViewById<ConstraintLayout>(R.id.dat)
                    dateTimeLayout.visibility = View.VISIBLE

                    val startTimeLayout = activity.findViewById<ConstraintLayout>(R.id.st)
                    startTimeLayout.visibility = View.VISIBLE

                } else {

                    activity.selectedNow = true

                    // Hide the date and start time rows
                    val dateTimeLayout = activity.findViewById<ConstraintLayout>(R.id.dat)
                    dateTimeLayout.visibility = View.GONE

                    val startTimeLayout = activity.findViewById<ConstraintLayout>(R.id.st)
                    startTimeLayout.visibility = View.GONE
                }
            }

            // Schedule screen: fills or clears the passcode
            else -> {

                // Every switchId other than 0 comes here.
                val activity = target as ScheduleActivity

                if (isChecked) {

                    // Copy the hint into the passcode field
                    activity.scheduleBinding.passcode.setText(activity.scheduleBinding.passcode.hint)

                } else {

                    activity.scheduleBinding.passcode.setText("")
                }
            }
        }
    }
}
