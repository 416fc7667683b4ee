/*
 * Reacts to a radio group's checked change in one of two ways chosen by kind. With kind 0 it hands
 * the checked id to updateSectionForChecked on the section binding, inside the activity's scope.
 * Otherwise it reads the checked button of the dialog's optionGroup and stores a mute duration
 * string on the activity.
 */
package ui2

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import app.binding.RadioDialogBinding
import app.binding.SectionEarnPointsBinding
import com.jalrivan.app.R
import com.jalrivan.app.rewards.earnbadge.EarnPointsAndBadgesActivity
import com.jalrivan.app.settings.mutedword.SettingMutedWordActivityNew

/**
 * kind decides how target and holder are cast. With 0 they must be an EarnPointsAndBadgesActivity
 * and a SectionEarnPointsBinding. Any other value needs a RadioDialogBinding and a
 * SettingMutedWordActivityNew. A mismatch throws ClassCastException.
 */
class RadioCheckListener(private val target: Any, private val kind: Int, private val holder: Any) :
    RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(radioGroup: RadioGroup?, i: Int) {
        when (kind) {
            0 -> {
                val self = target as EarnPointsAndBadgesActivity
                val layout = holder as SectionEarnPointsBinding
                with(self) { layout.updateSectionForChecked(i) }
            }

            else -> {
                val binding = target as RadioDialogBinding
                val activity = holder as SettingMutedWordActivityNew
                val group = binding.optionGroup
                // The button is found by the group's current checked id rather than by the i
                // argument.
                val checkedRadioButton =
                    group.findViewById<View>(group.checkedRadioButtonId) as RadioButton
                // The two if chains are independent but the ids differ, so at most one sets
                // muteDuration; any other checked button leaves the earlier value.
                if (checkedRadioButton.id == R.id.rdo_forever) {
                    activity.muteDuration = "forever"
                } else if (checkedRadioButton.id == R.id.rdo_24hr) {
                    activity.muteDuration = "24hours"
                }

                if (checkedRadioButton.id == R.id.rdo_7days) {
                    activity.muteDuration = "7days"
                } else if (checkedRadioButton.id == R.id.rdo_30days) {
                    activity.muteDuration = "30days"
                }
            }
        }
    }
}
