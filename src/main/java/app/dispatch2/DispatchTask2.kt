/*
 * Runs one of several deferred actions picked by an integer kind, casting the untyped target and
 * argument to the types that kind expects. Kinds 10 to 12 pass their pair to static notify helpers
 * for call events. Kind 25 validates a username field and may start a remote availability check.
 * Kind 26 builds a link or video preview in a post editor, 27 removes a poll, 28 reports a deleted
 * recording, and any other kind records a one-time view for a list item holder.
 */
package app.dispatch2

import app.util3.Analytics
import android.app.job.JobParameters
import android.app.job.JobService
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.net.Uri
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.core.UsernameAvailabilityCallback
import cards.K3ListAdapter
import androidx.core.util.Preconditions
import com.bumptech.glide.Glide
import com.beldetro.pro.rtc.core.BeldeTroCalls
import com.beldetro.pro.rtc.exceptions.BeldeTroException
import com.beldetro.pro.rtc.helpers.RNHelper
import com.beldetro.pro.rtc.model.CallSwitchRequestInfo
import com.beldetro.pro.rtc.model.GenerateToken
import com.beldetro.pro.rtc.listeners.BeldeTroCallsEventsListener
import com.beldetro.pro.rtc.model.RTCUser
import com.jalrivan.app.R
import com.jalrivan.app.WelcomeActivity
import com.jalrivan.app.api.Post
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.buzz.LinkPreviewLoader
import com.jalrivan.app.knife.KnifeText
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.settings.accountsettings.AccountSettingsApis
import com.jalrivan.app.utils.ContentTracker
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.ServerConfig
import com.jalrivan.app.views.dynamicViews.PostYoutubeCell
import com.jalrivan.app.views.profile.RetrofitClientFactory
import com.luseen.autolinklibrary.AutoLinkTextView
import app.util5.AppUtils
import app.ui2.ViewInflater
import models.K3Data
import com.jalrivan.app.utils.ToastUtils
import java.util.ArrayList
import java.util.Collections
import app.dispatch2.names.trackingKey

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on [target] with [argument].
 */
class DispatchTask2(val target: Any?, val kind: Int, val argument: Any?) : Runnable {
    /**
     * Kinds 25, 26 and 28 change views, so this must run on the main thread. Each branch casts
     * target and argument without checking them, so a mismatched pair throws ClassCastException.
     */
    override fun run() {
        when (kind) {
            10 -> BeldeTroCalls.notifyGenerateTokenFailure(target as BeldeTroCalls.CallbackListener<GenerateToken>?, argument as BeldeTroException?)
            11 -> RNHelper.notifyUserLeft(target as Map.Entry<String, BeldeTroCallsEventsListener>?, argument as RTCUser?)
            12 -> RNHelper.notifyCallSwitchedToVideo(target as Map.Entry<String, BeldeTroCallsEventsListener>?, argument as CallSwitchRequestInfo?)
            25 -> {
                val b1 = target as WelcomeActivity
                val c = argument as Editable
                b1.disableSubmitButton()
                b1.binding.greetingText.visibility = View.GONE
                b1.binding.usernameStatusText.visibility = View.GONE

                // Leading and trailing characters at or below a space are trimmed, so control
                // characters are dropped as well as spaces.
                var s = b1.binding.usernameInput.text.toString().trim { it <= ' ' }
                s = b1.binding.usernameInput.text.toString().trim { it <= ' ' }
                // The pattern needs a letter first, then one or more letters, digits, underscores,
                // dots or hyphens. So "ab" fails the length check, "3ab" fails the digit check,
                // and "a b" or "_ab" reach the generic validation error.
                val pattern = "^[a-zA-Z][a-zA-Z0-9_.-]+$"
                val isPatternMatches = s.matches(pattern.toRegex())
                // The network check comes first, so an offline user gets a toast and no field
                // error, even when the input is empty.
                if (!AppUtils.isNetworkConnected(b1)) {
                    ToastUtils.show(b1, b1.getString(R.string.err_msg_internet))
                } else if (s.isEmpty()) {
                    b1.binding.usernameInput.error = b1.getString(R.string.username_empty_validation)
                } else if (s.length <= 2) {
                    b1.binding.usernameInput.error = b1.getString(R.string.username_length_validation)
                } else if (Character.isDigit(s[0])) {
                    b1.binding.usernameInput.error = b1.getString(R.string.username_should_not_be_start_with_number)
                } else {
                    if (isPatternMatches && !s.matches("\\s".toRegex())) {
                        b1.binding.usernameInput.error = null
                        val un = b1.binding.usernameInput.text.toString().trim { it <= ' ' }
                        // A name that equals the stored username, ignoring case, is not sent to
                        // the server. For example, "Alice" against a stored "alice" goes to the
                        // else branch.
                        if (un.isNotEmpty() && !un.equals(b1.userModel!!.username, ignoreCase = true)) {
                            // A new client and API proxy are built on each keystroke check, with
                            // the socket factory and trust manager from the SSL helper.
                            val retrofit = RetrofitClientFactory.createClientWithBaseUrl(
                                BitmapSslUtils.getSslSocketFactory(),
                                BitmapSslUtils.createTrustManager(),
                                ServerConfig.baseUrl()
                            )
                            val accountSettingsApis = retrofit.create(
                                AccountSettingsApis::class.java)

                            // The query text comes from the Editable argument, not from the input
                            // field, and is trimmed the same way.
                            val usernameQuery = c.toString().trim { it <= ' ' }

                            // The callback gets the activity and handles the server's answer. This
                            // branch only starts the call.
                            accountSettingsApis.checkUsernameAvailability(
                                "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                                usernameQuery, "", "").enqueue(
                                UsernameAvailabilityCallback(b1))
                        } else {
                            // An unchanged username keeps submit disabled and clears any status
                            // icon and error left by an earlier check.
                            b1.disableSubmitButton()
                            b1.binding.usernameInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                            b1.binding.usernameInput.error = null
                        }
                    } else {
                        b1.binding.usernameInput.error = b1.getString(R.string.username_validation)
                    }
                }

            }
            26 -> {
                val b1 = target as BuzzActivity
                val c = argument as LinkPreviewLoader
                val contentBuzz: EditText? = b1.findViewById<View>(R.id.knife) as KnifeText?

                if (!TextUtils.isEmpty(contentBuzz?.text.toString().trim())) {
                    // A preview is shown only when both the stored thumbnail URL and the loader's
                    // URL are non-empty. Otherwise the else branch clears the thumbnail URL and
                    // hides both containers.
                    if (b1.youtubeThumbUrl.isNotEmpty() && c.url != null && c.url!!.isNotEmpty()) {
                        b1.findViewById<View>(R.id.linearThumb)!!.visibility = View.VISIBLE
                        b1.findViewById<View>(R.id.lin_Youtube_view)!!.visibility = View.GONE
                        // URLs that start with none of the listed internal, localhost or video
                        // prefixes get the generic card, with name, title and description visible.
                        // The other URLs have the card hidden here.
                        if (!c.url!!.startsWith("https://www.app-host.example/roundtable?id=") && !c.url!!.startsWith(
                                "https://www.app-host.example/post/"
                            ) && !c.url!!.startsWith("https://www.app-host.example/profile") && !c.url!!.startsWith(
                                "http://localhost"
                            ) && !c.url!!.startsWith("youtube") && !c.url!!.startsWith("youtu.be")
                        ) {
                            b1.findViewById<View>(R.id.linearThumb)!!.visibility =
                                View.VISIBLE
                            b1.findViewById<View>(R.id.lin_Youtube_view)!!.visibility =
                                View.GONE
                            b1.findViewById<View>(R.id.orgname)!!.visibility = View.VISIBLE
                            b1.findViewById<View>(R.id.thumbTitle)!!.visibility = View.VISIBLE
                            b1.findViewById<View>(R.id.thumbdesc)!!.visibility = View.VISIBLE
                        } else {
                            b1.findViewById<View>(R.id.linearThumb)!!.visibility =
                                View.GONE
                            b1.findViewById<View>(R.id.lin_Youtube_view)!!.visibility =
                                View.GONE
                        }
                        if (c.url!!.startsWith("youtube") || c.url!!.startsWith("youtu.be")) {
                            b1.findViewById<View>(R.id.linearThumb)!!.visibility =
                                View.GONE
                            b1.findViewById<View>(R.id.lin_Youtube_view)!!.visibility =
                                View.VISIBLE
                            b1.findViewById<View>(R.id.orgname)!!.visibility = View.GONE
                            b1.findViewById<View>(R.id.thumbTitle)!!.visibility = View.GONE
                            b1.findViewById<View>(R.id.thumbdesc)!!.visibility = View.GONE
                            val parentView: LinearLayout =
                                (b1.findViewById<View>(R.id.lin_Youtube_view) as LinearLayout?)!!
                            // Old children are removed first, so repeated runs do not stack
                            // several video cells in the container.
                            parentView.removeAllViews()
                            val youtubeContainer: ViewGroup =
                                (b1.findViewById<View>(R.id.lin_Youtube_view) as LinearLayout?)!!
                            val youTubeVideoViews = PostYoutubeCell()
                            val url: String? = c.url
                            // The cell is inflated without being attached, then filled, bound to
                            // the URL and added to the container by hand.
                            val rowView: View = ViewInflater.inflate(parentView, R.layout.post_youtube_cell, parentView, false)
                            youTubeVideoViews.thumbnail = rowView.findViewById<View>(R.id.youtube_video) as ImageView
                            youTubeVideoViews.autoLinkText = rowView.findViewById<View>(R.id.post_textYouTb) as AutoLinkTextView
                            youTubeVideoViews.youtubeThumbnailLayout = rowView.findViewById<View>(R.id.rel_youtube_thumbnail) as RelativeLayout
                            youTubeVideoViews.bindPost(b1, url)
                            youtubeContainer.addView(rowView)
                        }
                        // Clipping to the outline lets the image follow the view's background
                        // shape, such as rounded corners.
                        val roundImage = b1.findViewById<View>(R.id.imageRightthumb)!!
                        roundImage.clipToOutline = true
                        val applicationContext = b1.applicationContext
                        // Glide is given the application context, so the load is not tied to the
                        // activity's lifecycle. The placeholder shows while loading and on
                        // failure. The thumbnail and the three text fields below are set even when
                        // the card was hidden above.
                        Glide.with(applicationContext).load(b1.youtubeThumbUrl)
                            .placeholder(R.drawable.shape_placeholder)
                            .error(R.drawable.shape_placeholder)
                            .into((b1.findViewById<View>(R.id.imageRightthumb) as ImageView?)!!)

                        (b1.findViewById<View>(R.id.orgname) as TextView?)!!.text = b1.currentAudioPath
                        (b1.findViewById<View>(R.id.thumbTitle) as TextView?)!!.text = b1.documentPath
                        (b1.findViewById<View>(R.id.thumbdesc) as TextView?)!!.text = b1.videoPath
                    } else {
                        // Clearing the thumbnail URL means a later run shows no preview until a
                        // new thumbnail URL is stored.
                        b1.youtubeThumbUrl = ""

                        b1.findViewById<View>(R.id.linearThumb)!!.visibility = View.GONE
                        b1.findViewById<View>(R.id.lin_Youtube_view)!!.visibility =
                            View.GONE
                    }
                }
            }
            27 -> {
                val b1 = target as PlayRTRecordings
                val c = argument as Post
                // When there is no poll adapter, nothing happens.
                b1.pollAdapter?.removePoll(c)
            }
            28 -> {
                val b1 = target as PlayRTRecordings
                val c = argument as String
                // Logs a "Delete" event with the activity's recording list and selected id, before
                // the list is redrawn.
                Analytics.logEvent(
                    "Delete", b1.recordingItems, b1.selectedRecordingId, b1, "",
                )
                // A null recordings adapter makes this throw NullPointerException.
                b1.recordingsAdapter!!.notifyDataSetChanged()

                // The argument is the name that prefixes the message. For example, "Demo" gives
                // "Demo" followed by a space and the localized deleted text.
                ToastUtils.show(
                    b1, c + " " + b1.getString(R.string.deleted_successfully)
                )
            }
            else -> {
                val b1 = target as K3ListAdapter.ItemHolder
                val c = argument as K3Data
                // This branch only ever sets the flag and never clears it, so a holder object
                // tracks at most one key here.
                if (b1.viewTracked.not()) {
                    b1.viewTracked = true
                    // The key comes from the data item's trackingKey extension.
                    ContentTracker.track(c.trackingKey())
                }
            }
        }
    }
}
