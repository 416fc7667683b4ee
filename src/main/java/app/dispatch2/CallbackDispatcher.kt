/*
 * Routes callbacks from many single-method interfaces into one class, where target holds the
 * captured object each callback works on and kind picks the body to run. Only accept(o),
 * attachCompleter, onAutoLinkTextClick and onActivityResult switch on kind. The other overrides
 * ignore kind and cast target straight to the one type they expect. Each branch casts target, or
 * the callback argument, to a concrete type, so pairing a kind with an object of another type
 * throws ClassCastException when the callback fires. The two constructor values are never
 * reassigned, and no other state is kept.
 */
package app.dispatch2

import analytics.AnalyticsConnector
import analyticslogging.ConnectorEventLogger
import android.app.Activity
import android.net.Uri
import android.util.Log
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.luseen.autolinklibrary.AutoLinkMode
import com.luseen.autolinklibrary.AutoLinkOnClickListener
import breadcrumbs.BreadcrumbReceiver
import breadcrumbs.TimedEventLogger
import capture.CaptureSession
import capturecontrol.CaptureOptionsControl
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.fragment.AllIxdeDexFragment
import com.jalrivan.app.api.post.PostRequest
import com.luseen.autolinklibrary.AutoLinkTextView
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.roundtable.view.fragment.RoomFragment
import com.jalrivan.app.showcase.AddHighlightMediaActivity
import com.jalrivan.app.useronboarding.ui.VerifyOTPOrPasswordActivity
import com.jalrivan.app.utils.AlertUtils
import com.jalrivan.app.utils.DefaultDialogAction
import com.jalrivan.app.views.dynamicViews.DynamicPostItem
import com.jalrivan.app.views.homenew.HomeNewFragment
import com.jalrivan.meet.view.activity.ScheduleActivity
import com.prinoria.viewmodel.RoomViewModel
import com.twitter.sdk.android.tweetcomposer.internal.util.ObservableScrollView
import crashlogging.CrashLogger
import crashproxy.AnalyticsProxy
import crashproxy.CrashlyticsOriginListener
import app.dialogs.DialogUtils
import exo.exoDashList
import exo.exoHlsList
import exo.exoSmoothList
import exo.dashMediaList
import exo.hlsMediaList
import exo.smoothMediaList
import feed.PostAdapter
import filter.FilterFunction
import filter.ItemConsumer
import androidx.concurrent.futures.CallbackToFutureAdapter
import inject.DeferredValue
import inject.ValueProvider
import java.io.File
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.ListenerList
import log.Logger
import mapping.MapFunction
import okhttp3.Call
import okhttp3.EventListener
import app.model4.RoundTableData as PastRoundtable
import io.reactivex.ObservableOnSubscribe
import synchronization.SyncGuard
import com.google.android.gms.tasks.OnSuccessListener
import transport.SchedulerInitializer

// target is the captured object
// kind selects which callback body runs
class CallbackDispatcher(
    val target: Any,
    val kind: Int
) : CallbackToFutureAdapter.Resolver<Any?>,
        MapFunction,
        androidx.camera.core.h_2.j_2.b_2,
        SyncGuard.CriticalSection,
        ListenerList.Event,
        DeferredValue.Handler,
        ActivityResultCallback<ActivityResult>,
        ObservableOnSubscribe<Any?>,
        FilterFunction,
        ItemConsumer,
        AutoLinkOnClickListener,
        OnSuccessListener<Any?>,
        com.prolificinteractive.materialcalendarview.o_2,
        com.oney.WebRTCModule.h_2.b_2,
        ObservableScrollView.a_2,
        EventListener.Factory {

    /**
     * Kind 11 collects items into a list, and every other kind takes the argument as a finished
     * image file.
     */
    override fun accept(o: Any?) {
        when (kind) {
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val filterList = target as Ref.ObjectRef<ArrayList<PastRoundtable>>
                // The list is read from the holder's element at call time, so an item goes into
                // whatever list the holder points to when the callback runs.
                filterList.element.add(o as PastRoundtable)
            }
            else -> {
                // Every kind except 11 lands here, so a dispatcher built for another target fails
                // at this cast.
                val activity = target as AddHighlightMediaActivity
                val file = o as File
                Logger.log("destination: %s", file.absolutePath)
                val api = PostRequest()
                api.type = "POST"
                api.mediaType = "IMAGE"
                api.userId = activity.userModel.id
                // The compressed file goes back to the activity, which carries on with it from
                // there.
                activity.onImageCompressed(file)
            }
        }
    }

    /**
     * Copies the list of maps into a bridge array in order, then calls the bridge callback once
     * with the text and that array. An empty list gives an empty array.
     */
    override fun accept(o: Any?, o1: Any?) {
        val callback = target as Callback
        val text = o as String
        @Suppress("UNCHECKED_CAST")
        val list = o1 as ArrayList<WritableMap>
        // The bridge callback is passed a new bridge array rather than the ArrayList itself.
        val array: WritableArray = Arguments.createArray()
        for (map in list) {
            array.pushMap(map)
        }
        callback.invoke(text, array)
    }

    /**
     * Casts the argument and hands target to its P1 method. The element type of the list is not
     * checked at this cast.
     */
    override fun invoke(o: Any?) {
        @Suppress("UNCHECKED_CAST")
        (o as com.google.android.exoplayer2.c1_2.c_2).P1(target as List<Nothing>)
    }

    /**
     * Copies the activity's three media lists into the application instance, then emits true on
     * success or passes the exception to onError. No onComplete is sent.
     */
    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Any?>) {
        // This cast sits outside the try, so a wrong target throws from subscribe instead of
        // reaching onError.
        val activity = target as BuzzActivity
        try {
            val exosDash = activity.exoDashList
            val exosSmooth = activity.exoSmoothList
            val exosHls = activity.exoHlsList

            (JalrivanApplication.getInstance()).let {
                it.dashMediaList = exosDash
                it.smoothMediaList = exosSmooth
                it.hlsMediaList = exosHls
            }

            Logger.log(": ")
            emitter.onNext(true)
        } catch (error: Exception) {
            Logger.log("Error while getting media reference: ")
            emitter.onError(error)
        }
    }

    /**
     * The returned string is the label the adapter attaches to the future. The completer must be
     * completed later by whoever receives it.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): String {
        when (kind) {
            0 -> {
                val session = target as StreamingSession
                // Kind 0 only stores the completer on the session, which resolves the future
                // later.
                session.startCompleter = completer
                return "StartStreamingFuture[session=$session]"
            }
            else -> {
                val control = target as CaptureOptionsControl
                // Other kinds hand the completer to the clear task on the control's executor and
                // return at once, so completion happens on that executor.
                control.executor.execute { control.clearCaptureRequestOptions(completer) }
                return "clearCaptureRequestOptions"
            }
        }
    }

    /**
     * Kinds 12, 14 and 17 each have a branch, and every other kind is treated as a dynamic post
     * item.
     */
    override fun onAutoLinkTextClick(autoLinkMode: AutoLinkMode?, matchedText: String) {
        when (kind) {
            12 -> {
                (target as PlayRTRecordings).onAutoLinkClick(autoLinkMode!!, matchedText)
            }
            14 -> {
                val adapter = target as PostAdapter
                Logger.log("@@@@@@@@@@@ onBindViewHolder: $matchedText")
                // Strips every '#', not just a leading one: "#music" becomes "music" and "a#b"
                // becomes "ab".
                val hashtag = matchedText.replace("#", "")
                adapter.listener.onHashtagClick(hashtag, adapter.pageSource)
            }
            17 -> {
                val textView = target as AutoLinkTextView
                // This branch reacts only to mention links and ignores other modes.
                if (autoLinkMode == AutoLinkMode.MODE_MENTION) {
                    // Removes '@' first and then trims spaces, so "@alice " becomes "alice". The
                    // profile opens on tab index 1.
                    val userName = matchedText.replace("@", "").trim { it <= ' ' }
                    textView.context.startActivity(
                        ProfileActivity.ProfileIntents.createIntentWithTab(textView.context, userName, 1)
                    )
                }
            }
            else -> {
                val item = target as DynamicPostItem
                // Compares the mode's string form with the literal "Mention". A null mode throws
                // here through !!.
                if ("Mention" == autoLinkMode!!.toString()) {
                    // Trims first and then removes '@': "  @bob" gives "bob", but "@ bob" gives "
                    // bob".
                    val userName = matchedText.trim { it <= ' ' }.replace("@", "")
                    val context = item.context
                    context.startActivity(ProfileActivity.ProfileIntents.createIntent(context, userName))
                }
            }
        }
    }

    /**
     * Runs once the deferred connector can be provided. It registers a listener under the "clx"
     * origin, falls back to "crash", and only on success installs a breadcrumb receiver and a
     * timed event logger on the proxy.
     */
    override fun handle(provider: ValueProvider<Any?>) {
        val proxy = target as AnalyticsProxy
        val logger = CrashLogger.DEFAULT
        logger.debug("AnalyticsConnector now available.")
        val connector = provider.get() as AnalyticsConnector
        val eventLogger = ConnectorEventLogger(connector, 4)
        val listener = CrashlyticsOriginListener()
        // A null handle means registration was refused, and that drives the fallback below.
        var handle = connector.registerListener("clx", listener)
        if (handle == null) {
            // Level 3 is Log.DEBUG, so this message appears only when debug logging is enabled for
            // the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d(
                    "FirebaseCrashlytics",
                    "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                    null
                )
            }
            // Second attempt under another origin. Success here logs a warning but continues just
            // like a "clx" success.
            handle = connector.registerListener("crash", listener)
            if (handle != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                    null
                )
            }
        }
        // The handle comes from whichever attempt succeeded.
        if (handle != null) {
            logger.debug("Registered Firebase Analytics listener.")
            val receiver = BreadcrumbReceiver()
            val timedLogger = TimedEventLogger(eventLogger, TimeUnit.MILLISECONDS)
            // Copying the queued handlers and the four assignments run under the proxy's lock, as
            // one step for any other code that locks the proxy.
            synchronized(proxy) {
                // hand over handlers that were queued before analytics became available
                for (handler in proxy.breadcrumbHandlers) {
                    receiver.registerHandler(handler)
                }
                listener.breadcrumbReceiver = receiver
                listener.eventReceiver = timedLogger
                proxy.breadcrumbSource = receiver
                proxy.eventLogger = timedLogger
            }
        } else {
            // Nothing is installed on this path, so the proxy keeps whatever breadcrumbSource and
            // eventLogger it already had.
            logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    /**
     * Returns a Boolean. A blank query matches every item; otherwise the item's lowercased name
     * must contain the trimmed, lowercased query. For example, " Tea " matches "Team Talk", and an
     * item with a null name is excluded.
     */
    override fun matches(o: Any?): Any? {
        val searchField = target as EditText
        val item = o as PastRoundtable
        // Locale.ROOT keeps case mapping the same on every device locale.
        val query = searchField.text.toString().lowercase(Locale.ROOT)
        return if (query.trim().isNotEmpty()) {
            val name = item.name
            name != null && name.lowercase(Locale.ROOT)
                .contains(searchField.text.toString().lowercase(Locale.ROOT).trim(), false)
        } else {
            true
        }
    }

    /**
     * Ignores the input and returns the captured session, so every mapped value becomes that one
     * session.
     */
    override fun apply(o: Any?): Any? {
        return target as CaptureSession
    }

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            // Acts only on RESULT_FIRST_USER. The extras are checked in order, and the first one
            // present picks the single dialog or alert shown.
            8 -> {
                val fragment = target as AllIxdeDexFragment
                if (result.resultCode == Activity.RESULT_FIRST_USER) {
                    val action = DefaultDialogAction
                    val data = result.data
                    if (data != null && data.hasExtra("isEnded")) {
                        val message = fragment.getString(R.string.rt_ended)
                        DialogUtils.showInfoDialog(fragment.requireContext(), message, action)
                    } else if (data != null && data.hasExtra("isEndedByCoOwner")) {
                        val message = fragment.getString(R.string.this_roundtable_has_been_ended_by_co_owner)
                        DialogUtils.showInfoDialog(fragment.requireContext(), message, action)
                    } else if (data != null && data.hasExtra("isRtEndedByTimer")) {
                        val message = fragment.getString(R.string.rt_end_by_time)
                        DialogUtils.showInfoDialog(fragment.requireContext(), message, action)
                    } else if (data != null && data.hasExtra("otherDeviceLogin")) {
                        AlertUtils.showAlert(
                            fragment.activity,
                            fragment.getString(R.string.joined_from_another_device)
                        )
                    } else if (data != null && data.hasExtra("isAnonymoususerJoined")) {
                        // No dialog is shown if the fragment is no longer attached to an activity.
                        fragment.activity?.let { PreLoginDialog(it, "isAnonymoususerJoined", false).show() }
                    } else if (data != null && data.hasExtra("iscancel")) {
                        AlertUtils.showAlert(
                            fragment.activity,
                            fragment.getString(R.string.moderator_this_roundtable)
                        )
                    }

                    // For the three "ended" extras, the sheet opens as well as the info dialog.
                    // The other extras show only their message.
                    if (data != null && (data.hasExtra("isEnded") || data.hasExtra("isEndedByCoOwner") || data.hasExtra("isRtEndedByTimer"))) {
                        fragment.openSheet()
                    }
                }
            }
            13 -> {
                val fragment = target as RoomFragment
                val data = result.data
                // Needs both RESULT_OK and an intent, because the intent is passed on to start
                // screen sharing.
                if (result.resultCode == Activity.RESULT_OK && data != null) {
                    val model: RoomViewModel = fragment.roomViewModel
                    // Launched in the view model's scope, so the call is cancelled if the model is
                    // cleared.
                    model.viewModelScope.launch {
                        model.startScreenShare(data)
                    }
                }
            }
            19 -> {
                val fragment = target as HomeNewFragment
                if (result.resultCode == Activity.RESULT_OK) {
                    // The flag is set before the fetch starts. The fetch runs on the IO
                    // dispatcher, with failures sent to the model's exception handler.
                    fragment.hasPendingLoad = true
                    // The !! throws if the profile view model has not been set.
                    val viewModel = fragment.profileViewModel!!
                    viewModel.viewModelScope.launch(Dispatchers.IO + viewModel.exceptionHandler) {
                        viewModel.fetchProfileCompletionDetails()
                    }
                }
            }
            else -> {
                val activity = target as ScheduleActivity
                // Any attachment ordinal other than 4 or 5 leaves the picked uri unused.
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        val uri: Uri? = data.data
                        if (uri != null) {
                            // ordinal 4 is the intro video attachment, ordinal 5 the outro
                            when (activity.attachmentType.ordinal) {
                                4 -> {
                                    activity.attachmentPickerHelper.showVideo(
                                        activity.attachmentType,
                                        uri,
                                        activity.scheduleBinding.attachVideoIntro
                                    )
                                }
                                5 -> {
                                    activity.attachmentPickerHelper.showVideo(
                                        activity.attachmentType,
                                        uri,
                                        activity.scheduleBinding.attachVideoOutro
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers the SMS receiver only while smsReceiver is null.
     */
    override fun onSuccess(o: Any?) {
        if ((target as VerifyOTPOrPasswordActivity).smsReceiver == null)
            (target as VerifyOTPOrPasswordActivity).registerSmsReceiver()
    }

    /**
     * Loads every active context from the store and schedules each one with the argument 1. The
     * section returns null because it has no result.
     */
    override fun execute(): Any? {
        val initializer = target as SchedulerInitializer
        for (context in initializer.store.loadActiveContexts()) {
            initializer.scheduler.schedule(context, 1)
        }
        return null
    }

    /**
     * Returns the same captured listener for every call, so all calls share one listener instance.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }
}
