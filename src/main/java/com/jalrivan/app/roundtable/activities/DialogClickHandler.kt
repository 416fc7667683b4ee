/*
 * Handles confirm clicks with two branches chosen by kind. Kind 0 applies the video track picked
 * in the recordings screen's track dialog to an ExoPlayer, either clearing video overrides or
 * pinning one track of a group; any other kind submits a password through PasswordActivity. first
 * and second carry each branch's extra objects and are cast per branch.
 */
package com.jalrivan.app.roundtable.activities

import android.content.DialogInterface
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.useronboarding.PasswordActivity
import app.locale.LocaleActivity
import org.json.JSONObject

class DialogClickHandler(
    val owner: LocaleActivity,
    val first: Any?,
    val second: Any?,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        val h1 = second
        val c1 = first
        when (kind) {
            0 -> {
                val b = owner as PlayRTRecordings
                // first must be the ExoPlayer and second the Tracks.Group; either may be null, and
                // a null player skips any change.
                val dialog = c1 as ExoPlayer?
                val mappedTrackInfo = h1 as Tracks.Group?
                b.appliedTrackIndex = b.selectedTrackIndex
                // For a non-automatic choice the filtered position maps back to the raw track
                // index: with heights 1080, 720 and 480 at indices 0 to 2, the filter keeps 1 and
                // 2, so selectedTrackIndex 1 pins raw index 1.
                b.isAutoTrack = false
                // Index 0 means automatic selection, any other index picks track (index - 1)
                if (b.selectedTrackIndex == 0) {
                    b.isAutoTrack = true
                    if (dialog != null) {
                        dialog.setTrackSelectionParameters(
                            dialog.trackSelectionParameters.buildUpon().clearOverridesOfType(C.TRACK_TYPE_VIDEO).build()
                        )
                    }
                } else if (dialog != null) {
                    // For example, selectedTrackIndex 3 overrides with the third listed track. The !! throws if
                    // mappedTrackInfo holds null for a non-automatic choice.
                    dialog.setTrackSelectionParameters(
                        dialog.trackSelectionParameters.buildUpon()
                            .setOverrideForType(
                                TrackSelectionOverride(
                                    mappedTrackInfo?.mediaTrackGroup!!,
                                    // The list shows only the formats within 1280x720, in either orientation.
                                    (0 until mappedTrackInfo!!.length).filter { i -> mappedTrackInfo.getTrackFormat(i).let { (it.height <= 720 && it.width <= 1280) || (it.width <= 720 && it.height <= 1280) } }[b.selectedTrackIndex - 1]
                                )
                            )
                            .build()
                    )
                }
            }
            else -> {
                // Owner must be PasswordActivity, first the JSONObject and second the UserAccount,
                // passed to submitPassword as account, activity, json.
                val h = owner as PasswordActivity
                val dialog = c1 as JSONObject
                val k = h1 as UserAccount
                PasswordActivity.submitPassword(k, h, dialog)
            }
        }
    }
}
