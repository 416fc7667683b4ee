/*
 * Routes three clicks on the media upload screen by action code. Action 0 checks permissions and
 * opens the gallery for the outro, 1 toggles the outro info card, and any other value removes the
 * "organization" media.
 */
package com.jalrivan.app.roundtable

import android.view.View
import app.util5.AppUtils
import com.google.android.material.card.MaterialCardView
import com.jalrivan.app.R

class UploadMediaClickListener(
    private val activity: UploadMediaRTActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.checkAndRequestPermissions()
                activity.openGallery("outro")
            }
            1 -> { // Info
                AppUtils.toggleCardVisibility(activity.findViewById<MaterialCardView>(R.id.iIconOutroCardView))
            }
            else -> activity.removeMedia("organization")
        }
    }
}
