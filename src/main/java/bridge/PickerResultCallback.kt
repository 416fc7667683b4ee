package bridge

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.jalrivan.meet.view.activity.ScheduleActivity

/**
 * Result of a picker the schedule form opened; [kind] 28 is the document picker: a picked
 * document is attached to the form's document slot. A cancelled pick or one without a uri
 * changes nothing.
 */
class PickerResultCallback(private val target: Any, private val kind: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (kind == 28) {
            val activity = target as ScheduleActivity
            val uri = result.data?.data
            if (result.resultCode == Activity.RESULT_OK && uri != null) {
                activity.attachmentPickerHelper.setAttachment(
                    activity.attachmentType,
                    uri,
                    activity.scheduleBinding.attachDocument
                )
            }
        }
    }
}
