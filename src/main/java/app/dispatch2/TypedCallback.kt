/*
 * Implements many single-method callback interfaces in one class, so a caller builds an instance
 * from a target object and a number and passes it to whichever API expects one of these
 * interfaces. Each override casts target, and usually its argument, to the concrete types it
 * needs. Where one override serves several callers, type picks the branch, and any number not
 * listed falls into the else branch. The instance keeps no state beyond these two fixed values, so
 * the caller must pair them correctly: a mismatched target fails with ClassCastException at the
 * first cast.
 */
package app.dispatch2

import analytics.PlaybackListener
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.view.PreviewView
import api.ResponseCallback
import attachments.AttachmentHelper
import androidx.core.util.Preconditions
import codec.CodecInfo
import codec.CodecUtil
import com.beldetro.pro.uikit.ui_components.groups.group_details.BeldeTroGroupDetailActivity
import com.beldetro.pro.uikit.ui_settings.FeatureRestriction
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.fragment.AllIxdeDexFragment
import com.jalrivan.app.api.post.PostRequest
import com.jalrivan.app.profile.adapter.DispatchingClickListener
import com.jalrivan.app.roundtable.DetailsRTActivity
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.roundtable.view.fragment.RoundtableFragment
import com.jalrivan.app.settings.accountsettings.AccountSettingsActivity
import com.jalrivan.app.showcase.AddMediaActivity
import com.jalrivan.app.utils.AlertUtils
import com.jalrivan.app.utils.ImageLoader
import com.jalrivan.app.utils.WarningToast
import com.jalrivan.app.views.notification.InteractionNotificationFragment
import com.jalrivan.meet.view.activity.ScheduleActivity
import common.ApiNotAvailableException
import common.Views
import deferred.Deferred
import deferred.DeferredHandler
import deferred.PendingDeferred
import diagnostics.Trace
import drm.DrmEvents
import events.EventConsumer
import events.ListenerSet
import functions.Transform
import androidx.concurrent.futures.CallbackToFutureAdapter
import log.Logger
import models.Roundtable
import notices.NotificationPage
import persistence.QueryFunction
import provider.DeferredProvider
import reactive.Consumer
import reactive.Mapper
import remote.RemoteStore
import rpc.CallCredentials
import rpc.Metadata
import rpc.Status
import sqlite.Database
import states.SessionStates
import storage.EventDatabaseHelper
import sync.Guard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import toast.Toasts
import transfer.ResultCallback
import viewext.ViewExtensions
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import java.io.File
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import java.util.regex.Pattern
import org.json.JSONException
import org.json.JSONObject

/**
 * Shared implementation of many single-method callbacks; [type] selects the behaviour
 * and [target] holds the object the callback works on.
 */
class TypedCallback(@JvmField val target: Any?, @JvmField val type: Int) : Transform, CallbackToFutureAdapter.Resolver<Any?>,
    FeatureRestriction.OnSuccessListener, com.google.android.exoplayer2.h0_2.e, ListenerSet.Event, EventConsumer,
    CodecUtil.ScoreProvider, Guard.Section, Deferred, Continuation<Any?, Any?>, OnFailureListener, RemoteStore.Callback,
    ActivityResultCallback<Any?>, Consumer, Mapper, ResultCallback, QueryFunction {

    override fun onResult(value: Any?) {
        val activity = target as AddMediaActivity
        val file = value as File
        Logger.debug("destination: %s", file.absolutePath)
        val request = PostRequest()
        request.postType = "POST"
        request.mediaType = "IMAGE"
        request.userId = activity.profile.id
        file.absolutePath
    }

    override fun accept(value: Any?) {
        when (type) {
            // Type 12 passes the exception held in target to the DRM listener given as value.
            12 -> {
                val error = target as Exception
                (value as DrmEvents.Listener).onError(error)
            }
            else -> {
                // Any other type treats value as one page of notifications for the fragment and
                // updates its loader, list, empty image and paging fields.
                val fragment = target as InteractionNotificationFragment
                val response = value as NotificationPage
                Views.hide(fragment.binding.loader.root)
                val items = response.items
                // A page shorter than 10 items is the last one.
                if ((items?.size ?: 0) < 10) {
                    fragment.hasMore = false
                }
                val adapter = fragment.adapter
                // The flag passed with the items is true only when page is 1.
                adapter.submit(items!!, fragment.page == 1)
                // The empty image shows only when the very first page is empty. An empty later
                // page just hides it.
                if (items.isEmpty() && fragment.page == 1) {
                    ImageLoader.load(fragment.binding.emptyImage, R.drawable.ic_search_for_app)
                    Views.show(fragment.binding.emptyImage)
                } else {
                    Views.hide(fragment.binding.emptyImage)
                }
                // page advances after every response, including the last one.
                fragment.page++
            }
        }
    }

    override fun apply(value: Any?): Any? {
        when (type) {
            0 -> {
                // Type 0 finishes setting up a processing session. It requires state 2 and moves
                // the session to state 3 only after the processor has been initialised.
                val session = target as ProcessingSession
                val info = session.sessionInfo
                val state = session.state
                val isConfiguring = state == 2
                Preconditions.checkState(isConfiguring, "Invalid state state:" + SessionStates.name(state))
                val surfaces = session.outputConfig.surfaces
                val processorSurfaces = ArrayList<androidx.camera.core.impl.h1_2>()
                // Every output surface must be a processor surface. The first one that is not
                // makes checkState throw before initSession runs, which leaves the state
                // unchanged.
                for (surface in surfaces) {
                    Preconditions.checkState(
                        surface is androidx.camera.core.impl.h1_2,
                        "Surface must be SessionProcessorSurface"
                    )
                    processorSurfaces.add(surface as androidx.camera.core.impl.h1_2)
                }
                val config = ProcessorConfig(info, processorSurfaces)
                session.processor.initSession(config)
                session.state = 3
                // Configurations that arrived while the session was being set up are applied only
                // now: the session config first, then the capture requests.
                val pendingConfig = session.pendingSessionConfig
                if (pendingConfig != null) {
                    session.setSessionConfig(pendingConfig)
                }
                if (session.pendingCaptureConfig != null) {
                    val requests = Arrays.asList(session.pendingCaptureConfig)
                    // The pending capture config is cleared before the requests are issued, so a
                    // later pass does not issue it a second time.
                    session.pendingCaptureConfig = null
                    session.issueCaptureRequests(requests)
                }
                return null
            }
            3 -> {
                // Type 3 passes PreviewView.StreamState.STREAMING to the target.
                val previewCallback = target as androidx.camera.view.a_2
                previewCallback.a(PreviewView.StreamState.STREAMING)
                return null
            }
            else -> {
                // Other types run the SQL text held in target against the database passed in.
                // Every branch of apply returns null.
                val sql = target as String
                (value as Database).execSql(sql)
                return null
            }
        }
    }

    override fun onActivityResult(value: Any?) {
        when (type) {
            // Type 20 acts only on result code 1. The extras are checked in a fixed order and only
            // the first one present produces a message. Example: data holding both isEnded and
            // iscancel shows only the rt_ended toast.
            20 -> {
                val fragment = target as AllIxdeDexFragment
                val result = value as ActivityResult
                if (result.resultCode == 1) {
                    val style = WarningToast
                    val data = result.data
                    if (data != null && data.hasExtra("isEnded")) {
                        val message = fragment.getString(R.string.rt_ended)
                        val context = fragment.requireContext()
                        Toasts.showStyled(context, message, style)
                    } else if (data != null && data.hasExtra("isEndedByCoOwner")) {
                        val message = fragment.getString(R.string.this_roundtable_has_been_ended_by_co_owner)
                        val context = fragment.requireContext()
                        Toasts.showStyled(context, message, style)
                    } else if (data != null && data.hasExtra("isRtEndedByTimer")) {
                        val message = fragment.getString(R.string.rt_end_by_time)
                        val context = fragment.requireContext()
                        Toasts.showStyled(context, message, style)
                    } else if (data != null && data.hasExtra("otherDeviceLogin")) {
                        AlertUtils.showAlert(fragment.activity, fragment.getString(R.string.joined_from_another_device))
                    } else if (data != null && data.hasExtra("isAnonymoususerJoined")) {
                        // The login dialog appears only while the fragment is still attached to an
                        // activity.
                        val activity = fragment.activity
                        if (activity != null) {
                            PreLoginDialog(activity, "isAnonymoususerJoined", false).show()
                        }
                    } else if (data != null && data.hasExtra("iscancel")) {
                        AlertUtils.showAlert(fragment.activity, fragment.getString(R.string.moderator_this_roundtable))
                    }
                    // This check is separate from the message chain. Only the three ending extras
                    // reload the fragment, and the other extras never trigger a reload.
                    if (data != null && (data.hasExtra("isEnded") || data.hasExtra("isEndedByCoOwner")
                                || data.hasExtra("isRtEndedByTimer"))
                    ) {
                        fragment.reloadData()
                    }
                }
            }
            21 -> {
                // Type 21 handles a Google sign-in result. It reads the server auth code from the
                // signed-in account and sends it through socialLogin.
                val activity = target as DetailsRTActivity
                val result = value as ActivityResult
                // Any other result code does nothing.
                if (result.resultCode == Activity.RESULT_OK) {
                    val task = com.google.android.gms.auth.api.signin.GoogleSignIn.getSignedInAccountFromIntent(result.data)
                    try {
                        val code = (task.getResult(com.google.android.gms.common.api.ApiException::class.java) as GoogleSignInAccount).serverAuthCode
                        Logger.info("signInResult : token")
                        // The request body carries the auth code and the fixed platform name
                        // Google.
                        val body = com.google.gson.JsonObject()
                        try {
                            body.addProperty("code", code)
                            body.addProperty("platform", "Google")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        Views.showProgress(activity, false)
                        activity.settingsViewModel.socialLogin(body)
                    } catch (e: com.google.android.gms.common.api.ApiException) {
                        // When getResult throws ApiException, socialLogin is not called; the user
                        // sees a toast and the error message is logged.
                        Toasts.show(activity, activity.getString(R.string.difficulty_acccount_api))
                        Logger.info("signInResult:failed code=" + e.message)
                    }
                }
            }
            23 -> {
                // Type 23 receives a permission-to-granted map. Each denied entry shows a message
                // and clears allGranted.
                val fragment = target as RoundtableFragment
                val permissions = value as Map<*, *>
                var allGranted = true
                for (entry in permissions.entries) {
                    if (!(entry.value as Boolean)) {
                        val activity = fragment.activity
                        if (activity != null) {
                            kotlinx.coroutines.f0_2.A(activity, "Missing permission: " + entry.key)
                        }
                        allGranted = false
                    }
                }
                // An empty map leaves allGranted true, so onPermissionsGranted still runs.
                if (allGranted) {
                    fragment.onPermissionsGranted()
                }
            }
            24 -> {
                // Type 24 reads the SMS text delivered under the SMS retriever extra, but only
                // when the result is OK and carries data.
                val activity = target as AccountSettingsActivity
                val result = value as ActivityResult?
                val data = result?.data
                if (result!!.resultCode == Activity.RESULT_OK && data != null) {
                    val message = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
                    // Picks the six-digit one-time code out of the SMS text.
                    val pattern = Pattern.compile("(|^)\\d{6}")
                    val matcher = if (message != null) pattern.matcher(message) else null
                    // Only the first match found is used. A message with no run of six digits
                    // leaves the field unchanged.
                    if (matcher != null && matcher.find()) {
                        var code: String? = null
                        val match = matcher.group(0)
                        if (match != null) {
                            code = match.replace("[^0-9]", "")
                        }
                        activity.editText?.setText(code)
                    }
                }
            }
            else -> {
                // Other types handle a document picked for a schedule. The URI is turned into a
                // file path, the file name is shown, and the file is recorded in the attachment
                // helper.
                val activity = target as ScheduleActivity
                val result = value as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val intent = result.data
                    if (intent != null) {
                        val data = intent.data
                        if (data != null) {
                            val helper = activity.attachmentHelper
                            val mediaType = activity.mediaType
                            val documentBinding = activity.scheduleBinding.attachDocument
                            val fileName = documentBinding.attachFile
                            val context = fileName.context
                            var path = AttachmentHelper.resolvePath(context, data)
                            // A fallback resolver is tried only when the first one returns null.
                            // If both return null, nothing on screen or in the helper changes.
                            if (path == null) {
                                path = AttachmentHelper.resolveFallbackPath(context, data)
                            }
                            if (path != null) {
                                val file = File(path)
                                fileName.text = file.name
                                val deleteFile: View = documentBinding.deleteFile as AppCompatImageView
                                ViewExtensions.show(deleteFile)
                                // put replaces any earlier file stored under the same media type
                                // key, so each media type holds at most one file.
                                helper.files.put(mediaType.key, file)
                                // The delete button gets a listener built from the same helper,
                                // media type and binding, so it can act on the entry stored just
                                // above.
                                deleteFile.setOnClickListener(DispatchingClickListener(10, helper, mediaType, documentBinding))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun whenAvailable(handler: DeferredHandler) {
        val provider = target as DeferredProvider
        // Locking on the provider makes the pending check, the handler registration and the
        // delegate call one step for other code that also synchronizes on it.
        synchronized(provider) {
            // Handlers registered before the real value arrives are kept for later.
            if (provider.delegate is PendingDeferred) {
                // While the delegate is still pending, the handler is recorded in the provider's
                // own list and is also passed to the delegate.
                provider.handlers.add(handler)
            }
            provider.delegate.whenAvailable(handler)
        }
    }

    override fun getScore(value: Any?): Int {
        // The score is 1 when the codec supports the format, 0 when it does not, and -1 when the
        // support query throws.
        val format = target as com.google.android.exoplayer2.Format
        val codecInfo = value as CodecInfo
        var score = -1
        try {
            score = if (codecInfo.isFormatSupported(format)) 1 else 0
        } catch (e: CodecUtil.QueryException) {
            // A failed query keeps the score at -1.
        }
        return score
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): String {
        when (type) {
            // Type 1 stores the completer into the reader while holding its lock object. The
            // returned string only labels the future.
            1 -> {
                val reader = target as androidx.camera.core.s_2
                synchronized(reader.a) {
                    reader.k = completer
                    return "ProcessingImageReader-close"
                }
            }
            else -> {
                // Other types store the completer into the surface under its lock. The returned
                // label includes the surface's toString.
                val surface = target as androidx.camera.core.impl.c0_2
                synchronized(surface.a) {
                    surface.d = completer
                }
                return "DeferrableSurface-termination(" + surface + ")"
            }
        }
    }

    override fun onResponse(value: JSONObject) {
        val callback = target as ResponseCallback
        val response = value as JSONObject
        val body = response.toString()
        // Every JSON response is reported with status 200 and the object's string form as the
        // body.
        callback.onResponse(200, body)
    }

    override fun invoke(value: Any?) {
        when (type) {
            // Types 9 and 10 read values from target and forward them to the listener passed in.
            9 -> {
                val info = target as com.google.android.exoplayer2.a1_2
                val listener = value as com.google.android.exoplayer2.c1_2.c_2
                listener.S1(info.e, info.l)
            }
            10 -> {
                val source = target as com.google.android.exoplayer2.d0_2.b_2
                (value as com.google.android.exoplayer2.c1_2.c_2).M0(source.`this$0`.O)
            }
            else -> {
                value as PlaybackListener
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // Copies the task's outcome into the completion source, as a result on success and as an
        // exception otherwise.
        val source = target as TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            source.setResult(task.result)
        } else {
            val exception = task.exception
            // A failed task must carry an exception; without one, requireNonNull throws instead of
            // failing the source.
            Objects.requireNonNull(exception)
            source.setException(exception!!)
        }
        // The continuation itself always yields null, so callers read the outcome from the
        // completion source and not from the task this returns.
        return null
    }

    override fun onFailure(e: Exception) {
        val applier = target as CallCredentials.MetadataApplier
        // An unavailable auth API lets the call go on with empty metadata and no credentials. Any
        // other exception fails the call with TOKEN_FAILURE and keeps the exception as its cause.
        if (e is ApiNotAvailableException) {
            Trace.debug("FirestoreCallCredentials", "Firebase Auth API not available, not using authentication.")
            applier.apply(Metadata())
        } else {
            Trace.warn("FirestoreCallCredentials", "Failed to get token: %s.", e)
            applier.fail(Status.TOKEN_FAILURE.withCause(e))
        }
    }

    override fun map(value: Any?): Any? {
        // Returns a Boolean used to filter roundtables by the search field.
        val searchField = target as EditText
        val roundtable = value as Roundtable
        val length = searchField.text.toString().length
        // With a search text, only roundtables having a matching tag pass.
        if (length > 0) {
            val match = (roundtable.tags as Iterable<*>).firstOrNull { tag ->
                val tagText = (tag as String).toString().lowercase(Locale.ROOT)
                val query = searchField.text.toString().lowercase(Locale.ROOT)
                // Tags are compared lowercased in Locale.ROOT, and only the query is trimmed.
                // Example: the query " News " matches the tag "news" and the tag "NEWS", but not
                // the tag " news".
                tagText == query.trim()
            }
            return match != null
        }
        // An empty search field lets every roundtable pass.
        return true
    }

    fun openDatabase(): Any? {
        // target must be an EventDatabaseHelper, whatever type holds.
        return (target as EventDatabaseHelper).writableDatabase
    }

    override fun onSuccess(success: Boolean) {
        when (type) {
            // Type 5 passes the target activity and the flag to the static b3; other types pass
            // the target TextView and the flag to M2.
            5 -> BeldeTroGroupDetailActivity.b3(target as BeldeTroGroupDetailActivity, success)
            else -> BeldeTroGroupDetailActivity.M2(target as TextView, success)
        }
    }
}
