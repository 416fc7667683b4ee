/*
 * Action 0 sends the text in the message box as an audience message for the current round table,
 * and any other action opens the user's profile. New users get a PreLoginDialog instead of
 * sending. The message is turned into HTML without underline tags, then wrapped with the round
 * table id, the sender's username and name and a UTC timestamp. It is serialized with Gson and
 * posted as a multipart body, and MessageSendCallback handles the outcome. The profile path marks
 * openedProfile and opens ProfileActivity on tab 1 for the activity's user handle.
 */
package com.jalrivan.app.roundtable.activities

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.knife.KnifeText
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.utils.PrefsHelper
import app.util3.AppHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call

class SendOrProfileClickListener(private val activity: PlayRTRecordings, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                if (activity.getLoggedInUser()!!.newUser) {
                    PreLoginDialog(activity, "SendMessageAudienceInteraction", false).show()
                } else {
                    // Text made only of spaces and newlines counts as empty, so " \n " sends
                    // nothing and leaves the box untouched.
                    if (activity.findViewById<KnifeText>(R.id.message_edittext).text != null && activity.findViewById<KnifeText>(R.id.message_edittext).text.toString().replace(" ", "").replace("\n", "") != "") {
                        // Underline tags are removed from the HTML before it is sent.
                        val audienceMessage: String = activity.findViewById<KnifeText>(R.id.message_edittext).toHtml().replace("<u>", "").replace("</u>", "")
                        var viewersMessageCall: Call<JSONObject>? = null
                        // Without a round table id no call is built, yet the box below is still
                        // cleared and the keyboard hidden.
                        activity.roundTable?.id?.let {
                            // The pattern writes milliseconds and a literal Z, which only fits
                            // because the time zone is set to UTC on the next line.
                            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
                            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                            val viewersMessageData = Gson().toJson(com.jalrivan.app.roundtable.activities.AudienceMessageHolder(it,
                                audienceMessage,
                                activity.getLoggedInUser()!!.username,
                                activity.getLoggedInUser()!!.name,
                                dateFormat.format(Date())))
                            val fileBody: RequestBody = viewersMessageData.toRequestBody("multipart/form-data".toMediaTypeOrNull())

                            // roundTableEndPoint is nullable; when it is null the call stays null
                            // and the enqueue below is skipped.
                            viewersMessageCall =
                                activity.roundTableEndPoint?.sendViewersMessageWithMultipart("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                                    fileBody,
                                    AppHelper.createDeviceInfo())

                        }
                        viewersMessageCall?.enqueue(MessageSendCallback(activity))
                        // The box is cleared as soon as the call is queued, before any response
                        // arrives.
                        activity.findViewById<KnifeText>(R.id.message_edittext).setText("")
                        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        // The keyboard is hidden using the window token of the clicked view.
                        imm.hideSoftInputFromWindow(v.windowToken, 0)
                    }
                }
            }
            else -> {
                // openedProfile is set before ProfileActivity starts, so the activity can tell the
                // profile was opened from here.
                activity.openedProfile = true
                activity.startActivity(ProfileActivity.ProfileIntents.createIntentWithTab(activity,
                    activity.userHandle,
                    1))
            }
        }
    }
}
