package app.util3

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.category.RoundTableData
import com.jalrivan.app.views.profile.ShareBottomSheetDialog

/** Records a view of the screen [screenName] shown in this activity. */
fun Activity.logScreenEvent(screenName: String) = Analytics.trackScreen(this, screenName)

/**
 * Shares [roundTable]: sends [eventName] ("Share") for it and opens the share sheet with its link,
 * as the round-table details screen's share button does.
 */
fun shareRtData(eventName: String, roundTable: RoundTableData, activity: FragmentActivity) {
    Analytics.logRoundTableEvent(eventName, roundTable, activity)
    ShareBottomSheetDialog.Factory.newInstance("https://www.roundtable-app.example/roundtable?id=${roundTable.id}")
        .show(activity.supportFragmentManager, "ModalBottomSheet")
}
