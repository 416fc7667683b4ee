/*
 * One click listener serves two buttons, chosen by action. Action 0 opens a popup with a single
 * report entry anchored to the activity's more-options view; any other value opens a video quality
 * dialog. The quality path walks the player's current track groups and lists "Auto" first. It then
 * adds each video track whose size fits 1280x720 in either orientation, and records in the
 * activity which list row is selected. The dialog's row handler and OK handler then receive the
 * activity, the player and the last video group, so the choice can be applied.
 */
package com.jalrivan.app.roundtable.activities

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Tracks
import com.jalrivan.app.R

class OptionsClickListener(private val activity: PlayRTRecordings, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val contextThemeWrapper: Context = ContextThemeWrapper(activity, R.style.popupMenuStyle2)
                val popup = PopupMenu(contextThemeWrapper, activity.moreOptionsView, Gravity.END)
                popup.menu.add(0, 0, 0, activity.getString(R.string.report))
                popup.setOnMenuItemClickListener(ReportMenuItemClickListener(activity))
                popup.show()
            }
            else -> {
                // With no player there are no tracks to list, so the click does nothing.
                if (activity.player == null) {
                    return
                }
                val exoPlayerControl = activity.player
                val trackSelectionInfo = exoPlayerControl!!.currentTracks ?: return
                // Ends up as the last video group met in the loop; it stays null if the tracks
                // hold no video, and is passed to the OK handler as such.
                var trackSelectionObject: Tracks.Group? = null
                val selectorList = ArrayList<String>()

                //Adding Auto by default
                selectorList.add("Auto")

                for (selection in trackSelectionInfo.groups.listIterator(0)) {
                    // Audio, text and other group types are skipped.
                    if (selection.type == C.TRACK_TYPE_VIDEO) {
                        trackSelectionObject = selection
                        for (index in 0 until selection.length) {
                            val isSupported = selection.getTrackSupport(index) == C.FORMAT_HANDLED
                            val isSelected = selection.isTrackSelected(index)
                            val format = selection.getTrackFormat(index)
                            // This size test is the same one used when the entry is added below,
                            // so the recorded index is the row this track will get. Example:
                            // "Auto" is row 0 and 640x360 is row 1, so a selected 1280x720 track
                            // gets 2.
                            if (isSelected && ((format.height <= 720 && format.width <= 1280) || (format.width <= 720 && format.height <= 1280))) {
                                // The list position this format takes, after "Auto" and the entries already listed.
                                activity.selectedQualityIndex = selectorList.size
                                activity.appliedQualityIndex = activity.selectedQualityIndex
                            }
                            // Auto mode overrides any match and pins both indices to row 0,
                            // "Auto". It is checked on every track, so it wins even after a later
                            // match.
                            if (activity.isAutoQuality) {
                                activity.selectedQualityIndex = 0
                                activity.appliedQualityIndex = 0
                            }
                            val bitrate = format.bitrate
                            // The bitrate is in bits per second and is shown in Mbps with two
                            // decimals. For example, 2500000 gives "- 2.50 Mbps"; NO_VALUE leaves
                            // the text empty.
                            val bitrateDesc = if (bitrate != Format.NO_VALUE) "- %.2f Mbps".format(bitrate * 1e-6) else ""
                            val width = format.width
                            val height = format.height
                            val stringBuilder = StringBuilder().apply {
                                append(width)
                                append("x")
                                append(height)
                                append(" ")
                                // Both branches append the bitrate; unsupported formats also get a
                                // suffix.
                                if (!isSupported) {
                                    append(bitrateDesc)
                                    append(" (Unsupported)")
                                } else append(bitrateDesc)
                            }
                            val mediaFormat = stringBuilder.toString()
                            // Example: 1920x1080 is left out, while 720x1280 (portrait) is kept.
                            if ((height <= 720 && width <= 1280) || (width <= 720 && height <= 1280)) selectorList.add(mediaFormat)
                        }
                    }
                }
                val types = selectorList.toTypedArray<CharSequence>()

                // selectedQualityIndex preselects the row, DialogClickAction receives row taps,
                // and the OK button's DialogClickHandler gets the player and video group.
                AlertDialog.Builder(activity, R.style.QualityAlertDialogTheme)
                    .setTitle("Quality")
                    .setNegativeButton(activity.getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                    .setPositiveButton(activity.getString(R.string.ok),
                        DialogClickHandler(activity, exoPlayerControl, trackSelectionObject, 0))
                    .setSingleChoiceItems(types, activity.selectedQualityIndex,
                        DialogClickAction(
                            activity, 0)).show()
            }
        }
    }
}
