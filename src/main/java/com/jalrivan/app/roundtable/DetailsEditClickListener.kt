/*
 * Routes clicks from the details screen by option. Option 0 flags the shared state as editing and
 * opens an editor, chosen by whether the round table is recording based, with the edit JSON as an
 * extra. Any other value asks the activity to open the gallery for the outro.
 */
package com.jalrivan.app.roundtable

import android.content.Intent
import android.view.View
import app.core.AppState

class DetailsEditClickListener(private val activity: DetailsRTActivity, option: Int) : View.OnClickListener {
    private val option: Int

    init {
        this.option = option
    }

    override fun onClick(v: View) {
        when (option) {
            0 -> {
                AppState.isEditing = true
                val addnewTitleIntent: Intent
                if (activity.isRecordingBased) {
                    addnewTitleIntent = Intent(activity, AddNewTitleRTActivity::class.java)
                } else {
                    addnewTitleIntent = Intent(activity, RtTypeActivity::class.java)
                }

                addnewTitleIntent.putExtra("edit_from", "DetailsRT")
                addnewTitleIntent.putExtra("jsoneditobj", activity.editJson.toString())
                // An empty API call is left out of the intent entirely rather than sent blank.
                if (activity.editApiCall.isNotEmpty()) {
                    addnewTitleIntent.putExtra("editApicall", activity.editApiCall)
                }

                activity.startActivity(addnewTitleIntent)
            }
            else -> {
                activity.checkPermissionAndOpenGallery("outro")
            }
        }
    }
}
