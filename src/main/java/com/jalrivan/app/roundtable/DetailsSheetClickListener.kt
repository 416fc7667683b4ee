/*
 * Handles the buttons of a bottom sheet shown over the details screen, and each branch closes the
 * sheet after acting. Option 0 deletes the round table. Option 1 clears the shared draft and
 * editing flag, then either deletes the round table and its video directory or returns to the
 * dashboard. Any other value opens the camera for a result under the activity's camera request
 * code.
 */
package com.jalrivan.app.roundtable

import android.content.Intent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.utils.FileUtils
import app.core.AppState
import org.ixnoto.android.ui.camerax.CameraMainActivity
import org.json.JSONObject

class DetailsSheetClickListener(
    private val activity: DetailsRTActivity,
    private val bottomSheet: BottomSheetDialog,
    private val option: Int,
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (option) {
            0 -> {
                activity.deleteRoundTable()
                bottomSheet.dismiss()
            }
            1 -> {
                // Only a round table with no edit API call that is also not recording based is
                // deleted along with the video directory; every other case goes back to the
                // dashboard.
                if (activity.editApiCall.isEmpty() && !activity.isRecordingBased) {
                    AppState.draftJson = JSONObject()
                    AppState.isEditing = false
                    activity.deleteRoundTable()
                    FileUtils.deleteRecursively(FileUtils.getVideoDirectory(activity))
                    bottomSheet.dismiss()
                } else {
                    AppState.draftJson = JSONObject()
                    AppState.isEditing = false
                    activity.startActivity(DashboardActivity.createIntentWithTabIndex(activity))
                    bottomSheet.dismiss()
                }
            }
            else -> {
                val intent = Intent(activity.applicationContext, CameraMainActivity::class.java)
                intent.putExtra("REQ_TYPE", "Camera")
                activity.startActivityForResult(intent, activity.cameraRequest)
                bottomSheet.dismiss()
            }
        }
    }
}
