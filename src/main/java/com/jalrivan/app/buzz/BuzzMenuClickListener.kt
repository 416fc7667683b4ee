/*
 * Handles taps on the composer's menu items by an action code fixed at construction, acting on the
 * BuzzActivity it was given. Depending on the code it attaches a document, offers location
 * settings when GPS is off, starts speech recognition, starts voice recording, appends a blank
 * option row, or toggles strikethrough on the editor's selection. The speech request is started
 * under request code 7, so its result comes back to the activity under that code.
 */
package com.jalrivan.app.buzz

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.speech.RecognizerIntent
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.Button
import com.jalrivan.app.R
import com.jalrivan.app.knife.KnifeText
import app.model.TextBox
import spans.IntPair
import com.jalrivan.app.utils.ToastUtils
import java.util.Locale

class BuzzMenuClickListener(
    private val activity: BuzzActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                activity.attachDocument()
            }
            1 -> {
                val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // The dialog appears only when the GPS provider is off; with GPS on, this click
                // does nothing. OK goes to BuzzDialogIntentListener with the location source
                // settings action, and Cancel goes to PermissionDialogClickListener.
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    val dialog = AlertDialog.Builder(activity)
                    dialog.setMessage("Enable either GPS or any other location service to find current location.  Click OK to go to location services settings to let you do so.")
                        .setPositiveButton(activity.getString(R.string.btn_ok), BuzzDialogIntentListener(activity, 0, Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        .setNegativeButton(activity.getString(R.string.btn_cancel), PermissionDialogClickListener(activity, 0))
                    dialog.create().show()
                }
            }
            2 -> {
                // Asks for free-form recognition in the device's default locale, passed as a
                // language tag such as en-US.
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
                intent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak something...")
                // A device with no speech recognizer throws ActivityNotFoundException. It is
                // caught and a toast is shown instead.
                try {
                    activity.startActivityForResult(intent, 7)
                } catch (e: ActivityNotFoundException) {
                    ToastUtils.showToast(
                        activity,
                        activity.getString(R.string.sorry_speech_recognition_is_not_supported_in_this_device)
                    )
                }
            }
            3 -> {
                activity.requestVoiceRecording()
            }
            4 -> {
                // A blank TextBox is added to the activity's own list, and that same list is
                // handed to the adapter, which is then refreshed.
                val optionItems = activity.pendingAttachments
                optionItems.add(TextBox())
                activity.mentionAdapter!!.let { it.options = optionItems; it.notifyDataSetChanged() }
                // When the list reaches 4 entries, the add button is disabled and hidden.
                if (optionItems.size == 4) {
                    (activity.findCachedViewById(R.id.add_options) as Button).isClickable = false
                    (activity.findCachedViewById(R.id.add_options) as Button).visibility = View.GONE
                }
            }
            else -> {
                val customKnife = (activity.findCachedViewById(R.id.knife) as KnifeText?)!!
                // When the checked style is not active at the selection, strikethrough is applied
                // to all of it. Otherwise strikethrough is cut out of the selected range only.
                if (!(activity.findCachedViewById(R.id.knife) as KnifeText?)!!.isStyleActiveAtSelection(4)) {
                    customKnife.applyStrikethrough(customKnife.selectionStart, customKnife.selectionEnd)
                } else {
                    val start = customKnife.selectionStart
                    val end = customKnife.selectionEnd
                    // A collapsed or reversed selection removes nothing.
                    if (start < end) {
                        val strikethroughSpans = customKnife.getEditableText().getSpans(start, end, StrikethroughSpan::class.java)

                        // collect ranges first, then edit the spannable
                        val spansToCutOrRemove = ArrayList<IntPair>()
                        // Whole spans are removed and their ranges kept so the parts outside the
                        // selection can be restored. For example, span 0..12 with selection 3..5
                        // comes back as 0..3 and 5..12.
                        for (span in strikethroughSpans) {
                            val spanStart = customKnife.getEditableText().getSpanStart(span)
                            val spanEnd = customKnife.getEditableText().getSpanEnd(span)
                            spansToCutOrRemove.add(IntPair(spanStart, spanEnd))
                            customKnife.getEditableText().removeSpan(span)
                        }

                        for (pair in spansToCutOrRemove) {
                            val spanStart = pair.start
                            val spanEnd = pair.end

                            // Zero-length ranges are skipped.
                            if (spanStart >= spanEnd) {
                                continue
                            }

                            // keep left part outside selection
                            if (spanStart < start) {
                                customKnife.applyStrikethrough(spanStart, start)
                            }

                            // keep right part outside selection
                            if (spanEnd > end) {
                                customKnife.applyStrikethrough(end, spanEnd)
                            }
                        }
                    }
                }
                activity.isRichText = true
            }
        }
    }
}
