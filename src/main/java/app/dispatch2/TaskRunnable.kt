/*
 * Runs one of many small deferred actions chosen by an integer code. run() casts target and
 * argument to the types that code expects and then performs the action, so each instance must pair
 * a code with matching objects or the cast throws ClassCastException. The codes cover camera2
 * callbacks, call-library errors and join notices, task completion, and UI updates from server
 * responses on several screens. Nothing is kept between runs: every effect lands on the target or
 * argument objects, and a code without a branch does nothing.
 */
package app.dispatch2

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.text.Editable
import android.view.View
import android.widget.Button
import app.callbacks.UsernameAvailabilityCallback
import app.callbacks.UsernameTextWatcher
import app.core.ResultListener
import app.dialogs.DialogUtils
import app.home.actions.PostParser
import app.home.actions.RunOnUiThreadCallback
import app.model.ApiResponse
import com.jalrivan.app.api.post.PostResponse
import app.util5.AppUtils
import app.follow2.NetworkNotificationFragment
import app.roundtable.ui.SpeakerAdapter
import app.social.user.UserRelation
import com.beldetro.pro.rtc.core.BeldeTroCalls
import com.beldetro.pro.rtc.exceptions.BeldeTroException
import com.beldetro.pro.rtc.helpers.RNHelper
import com.beldetro.pro.rtc.listeners.BeldeTroCallsEventsListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.beldetro.pro.rtc.model.RTCUser
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.roundtable.ListRTDetailsActivity
import com.jalrivan.app.settings.accountsettings.AccountSettingsApis
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.views.notification.NotificationNew
import com.jalrivan.app.views.profile.RetrofitClientFactory
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.Callable

/**
 * Runs one of several posted tasks, selected by [kind], on [target] with [argument].
 */
class TaskRunnable(val target: Any?, val kind: Int, val argument: Any?) : Runnable {
    /**
     * Only the constructor fields feed this method, and kind alone picks the branch; running the
     * same instance twice repeats its effect.
     */
    override fun run() {
        when (kind) {
            1 -> {
                // Codes 1, 2 and 3 forward a camera2 callback event, so the callback runs on
                // whatever thread executes this Runnable rather than at the point where the event
                // was posted.
                val b1 = target as CameraCaptureSession.StateCallback
                val c = argument as CameraCaptureSession
                b1.onClosed(c)
            }
            7 -> {
                // Code 7 hands the listener and the exception to a static helper on the calls
                // class, which handles the reporting.
                BeldeTroCalls.notifyJoinPresentationError(target as BeldeTroCalls.CallbackListener<String>, argument as BeldeTroException)
            }
            19 -> {
                // Code 19 handles the reply to a post submitted from BuzzActivity.
                val response = target as retrofit2.Response<*>
                val c = argument as BuzzActivity
                // A response that is not successful falls through with no action, so the post
                // button keeps whatever state it had.
                if (response.isSuccessful) {
                    // A successful response with an empty body throws a NullPointerException at
                    // the following `!!`.
                    val postResponse = response.body() as PostResponse?
                    val status = postResponse!!.status
                    // Any status other than 200, including a missing one, re-enables the post
                    // button so the user can send again.
                    if (status == null || status != 200) {
                        val button = c.findCachedViewById(R.id.btn_post) as Button?
                        button!!.isEnabled = true
                        (c.findCachedViewById(R.id.btn_post) as Button).isClickable = true
                    } else {
                        // Only status 200 returns result code 200 with EXTRA_WCC_SENT set to true
                        // and then closes the activity.
                        val intent = Intent()
                        intent.putExtra("EXTRA_WCC_SENT", true)
                        c.setResult(200, intent)
                        c.finish()
                    }
                }
            }
            22 -> {
                // Code 22 handles the reply to a change of co-owner rights on a round table.
                val response = target as retrofit2.Response<*>
                val c = argument as ListRTDetailsActivity
                val body = response.body()
                // A null body skips every branch, so nothing at all is shown, even when the call
                // failed.
                if (body != null) {
                    if (response.isSuccessful) {
                        if (response.code() == 200) {
                            // The flag is flipped locally rather than read from the response, so
                            // two successful calls in a row bring it back to its starting value.
                            c.isCoOwner = c.isCoOwner.not()
                            val z: Boolean = c.isCoOwner
                            val adapter: SpeakerAdapter? = c.speakerAdapter
                            if (adapter != null) {
                                adapter.isCoOwner = z
                                // Only the adapter item at position 0 is redrawn after its flag is
                                // updated.
                                adapter.notifyItemChanged(0)
                            }
                            if (!c.isCoOwner) {
                                // m_type in the stored round-table JSON follows the flag: 0 when
                                // not co-owner, 1 when co-owner.
                                c.roundTableJson.put("m_type", 0)
                                ToastUtils.showMessage(c, "Successfully removed owner rights to moderator", true)
                            } else {
                                c.roundTableJson.put("m_type", 1)
                                ToastUtils.showMessage(c, "Successfully transferred owner rights to moderator", true)
                            }
                        } else if (response.code() != 253 && response.code() != 255) {
                            // Codes other than 200, 253 and 255 toast the server's message. For
                            // example, 400 shows ApiResponse.message, while 253 or 255 open the
                            // error dialog instead.
                            ToastUtils.showMessage(c, (body as ApiResponse).message, true)
                        } else {
                            DialogUtils.showErrorDialog(c, c.getString(R.string.difficulty_acccount_api))
                        }
                    } else {
                        // A response that is not successful but still has a body shows a generic
                        // difficulty toast.
                        ToastUtils.showError(c, c.getString(R.string.facing_difficulty_msg))
                    }
                }
            }
            2 -> {
                val callback = target as CameraDevice.StateCallback
                val camera = argument as CameraDevice
                callback.onOpened(camera)
            }
            3 -> {
                val callback = target as CameraManager.AvailabilityCallback
                val cameraId = argument as String
                callback.onCameraAvailable(cameraId)
            }
            23 -> {
                // Code 23 always reports result code 200 together with the argument string.
                val rVar8 = target as ResultListener
                rVar8.onResult(200, argument as String)
            }
            18 -> {
                // Code 18 runs the Callable on the current thread and completes the task source
                // with its return value.
                val b1 = target as TaskCompletionSource<Any?>
                val c = argument as Callable<*>
                try {
                    b1.setResult(c.call())
                } catch (e: Exception) {
                    // On failure the exception is stored on the source and also rethrown wrapped,
                    // so the thread running this Runnable receives it as well.
                    b1.setException(e)
                    throw RuntimeException(e)
                }
            }
            21 -> {
                // Code 21 checks the username field after each edit and may start a server
                // availability check.
                val b1 = target as UsernameTextWatcher
                val c = argument as Editable
                val topCrop = b1.activity
                // The update button is disabled and the availability label hidden before any
                // check, so each edit starts from a cleared state.
                topCrop.disableUpdateButton()
                topCrop.usernameAvailableText.setVisibility(View.GONE)
                val username: String = topCrop.usernameEdit.getText().toString().trim()
                // The pattern needs a letter followed by at least one letter, digit, underscore,
                // dot or hyphen. So "ab" matches, while "a" and "_ab" do not.
                val matches: Boolean = topCrop.usernameEdit.getText().toString().trim()
                    .matches(Regex("^[a-zA-Z][a-zA-Z0-9_.-]+$"))
                // The checks run in order and only the first failing one sets a message:
                // connectivity, then empty, length, leading digit and pattern.
                if (!AppUtils.isNetworkConnected(topCrop.welcomeDialog.getContext())) {
                    ToastUtils.show(topCrop.welcomeDialog.getContext(), R.string.err_msg_internet, false)
                } else if (username.isEmpty()) {
                    topCrop.usernameEdit.error = topCrop.getString(R.string.username_empty_validation)
                } else if (username.length <= 2) {
                    topCrop.usernameEdit.error = topCrop.getString(R.string.username_length_validation)
                } else if (username[0].isDigit()) {
                    topCrop.usernameEdit.error = topCrop.getString(R.string.username_should_not_be_start_with_number)
                } else if (matches && !topCrop.usernameEdit.text.toString().trim().matches(Regex("\\s"))) {
                    topCrop.usernameEdit.error = null
                    // A request goes out only when the name differs from the current username
                    // ignoring case. For example, "Alice" typed against a stored "alice" takes the
                    // else branch.
                    if (topCrop.usernameEdit.text.toString().trim().length > 0 &&
                        !topCrop.usernameEdit.text.toString().trim().equals(topCrop.userModel.username, ignoreCase = true)
                    ) {
                        // The availability reply is handled by UsernameAvailabilityCallback, which
                        // wraps this watcher.
                        RetrofitClientFactory.createClient(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
                            .create(AccountSettingsApis::class.java)
                            .checkUsernameAvailability("M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=", c.toString().trim(), "", "")
                            .enqueue(UsernameAvailabilityCallback(b1))
                    } else {
                        // When the name is unchanged, the button stays disabled and the field's
                        // drawables and error are cleared.
                        topCrop.disableUpdateButton()
                        topCrop.usernameEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        topCrop.usernameEdit.error = null
                    }
                } else {
                    // Names that pass the earlier checks but fail the pattern end here, for
                    // example "ab$c".
                    topCrop.usernameEdit.error = topCrop.getString(R.string.username_validation)
                }
            }
            20 -> {
                // Code 20 forwards a submitted post string to the round-table fragment's listener,
                // but only while that fragment is added.
                val b1 = target as DashboardActivity
                val c = argument as String
                val k0 = b1.roundTableFragment
                if (k0.isAdded()) {
                    k0.actionListener?.onPostSubmitted(c, false, c, true)
                }
            }
            8 -> {
                // Code 8 passes the listener entry and the joined user to a static helper.
                RNHelper.notifyUserJoined(target as Map.Entry<String, BeldeTroCallsEventsListener>, argument as RTCUser)
            }
            9 -> {
                // As RNHelper's init error report: the message goes out as a BeldeTroException with code "ERROR_CALL".
                (target as BeldeTroCalls.CallbackListener<String>).onError(BeldeTroException("ERROR_CALL", (argument as Exception).message))
            }
            26 -> {
                // Code 26 resets one tab counter by category name; any other string leaves both
                // counts unchanged.
                val informationMessage = target as String
                val notificationNew = argument as NotificationNew
                when (informationMessage) {
                    "NETWORK" -> {
                        notificationNew.NETWORK_TAB_COUNT = 0
                    }
                    "INTERACTION", "REACTION" -> {
                        // INTERACTION and REACTION share the same counter.
                        notificationNew.INTERACTION_TAB_COUNT = 0
                    }
                }
            }
            25 -> {
                val b1 = target as RunOnUiThreadCallback
                val c = argument as String
                // Code 25 puts older parsed posts at the top of the feed.
                val parsedOldPosts = PostParser.parseOldPosts(c)
                if (parsedOldPosts.size > 0) {
                    var size2: Int = parsedOldPosts.size - 1
                    val b2 = b1.fragment
                    // Insert from the last parsed post down so the list keeps its order at the top.
                    while (size2 >= 0) {
                        // For parsed posts [A, B, C], C is inserted first, then B, then A, each at
                        // index 0, which gives [A, B, C, existing posts…].
                        b2.posts.add(0, parsedOldPosts[size2] as Post)
                        size2--
                    }
                    // Both the adapter and the recycler view must be non-null here. The whole list
                    // is redrawn, then the view jumps to the top.
                    b2.homeFeedsAdapter!!.notifyDataSetChanged()
                    b2.recyclerView!!.scrollToPosition(0)
                }
            }
            24 -> {
                // Code 24 appends user relation entries parsed from the "data" array of the JSON
                // string.
                val b1 = target as NetworkNotificationFragment
                val c = argument as String
                val items = b1.items
                val arrayList = ArrayList<UserRelation>()
                try {
                    val docRoot = JSONObject(c)
                    // A missing or empty "data" array adds nothing. Missing fields become empty
                    // strings through optString.
                    val subcategoriesResponse: JSONArray? = docRoot.optJSONArray("data")
                    if (subcategoriesResponse != null && subcategoriesResponse.length() > 0) {
                        val length = subcategoriesResponse.length()
                        for (i1 in 0 until length) {
                            val response = subcategoriesResponse.getJSONObject(i1)
                            val hcInfo = UserRelation()
                            hcInfo.setUsername(response.optString("username"))
                            hcInfo.setType(response.optString("type"))
                            hcInfo.setName(response.optString("name"))
                            hcInfo.setAction(response.optString("action"))
                            hcInfo.setCreatedAt(response.optString("created_at"))
                            arrayList.add(hcInfo)
                        }
                    }
                } catch (e: Exception) {
                }
                // Parse errors are swallowed, but entries built before the error are still added:
                // if the third element is not an object, the first two are kept. updateList is
                // then called in every case.
                items.addAll(arrayList)
                b1.updateList()
            }
        }
    }
}
