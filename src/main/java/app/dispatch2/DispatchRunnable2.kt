/*
 * Runs one of many unrelated small actions, chosen by an integer code. Each instance carries a
 * target object, the code and one argument, and run() casts both objects to the types that code
 * expects and then calls into them. The actions cover camera capture and session callbacks,
 * preview surface cleanup, font delivery, Firestore credential changes and stream logging, HTTP
 * response handling for several screens, WebRTC hooks and a camera fragment setup. Instances share
 * no state with each other, and all mutable state lives in the targets. A code paired with objects
 * of the wrong type fails at the cast, and any code not listed, including 7, falls to the final
 * branch.
 */
package app.dispatch2

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.TotalCaptureResult
import android.view.View
import androidx.camera.core.u_2
import androidx.camera.view.PreviewView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.roundtable.ui.InviteByNotiAdapter
import auth.Credential
import callbacks.PendingCallback
import capture.DeviceCallbacks
import capture.SessionCallbacks
import changes.ChangeEvent
import androidx.core.util.Preconditions
import client.FirestoreClient
import client.StopObserverSupport
import com.beldetro.pro.rtc.helpers.RNHelper
import com.beldetro.pro.rtc.model.RTCRecordingInfo
import com.beldetro.pro.rtc.listeners.BeldeTroCallsEventsListener
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.login.MaintenanceResponse
import com.jalrivan.app.roundtable.InviteByNotiActivity
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.useronboarding.ui.MaintenanceBreakActivity
import com.jalrivan.app.utils.PostViewCounter
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.views.snippet.SnippetAdapter
import com.oney.WebRTCModule.WebRTCModule
import beldetro.webrtc.EglRenderer
import beldetro.webrtc.VideoFrame
import beldetro.webrtc.VideoSource
import completion.CompletionRegistry
import app.core.BaseActivity
import app.core.ResultListener
import counters.CounterHolder
import log.Logger
import events.EventData
import events.EventSink
import androidx.core.content.res.ResourcesCompat
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.model4.InviteResponse
import keys.DocumentKey
import local.DocumentsView
import local.ViewConsumer
import logging.LogUtils
import org.ixnoto.android.ui.camerax.fragments.VideoFragment
import org.webrtc.VideoFileRenderer
import preview.ImageCallback
import recordings.RecordingCallback
import remote.StreamOwner
import remote.SyncQueue
import retrofit2.Call
import retrofit2.Response
import roundtable.CallbackAdapter
import sdk.SdkHandle
import storage.StorageItem
import support.LifecycleScopes
import support.ViewInflater
import tasks.TaskQueue
import uistate.UiStateHolder
import java.util.Arrays
import java.util.concurrent.CountDownLatch

/**
 * All three constructor values are read-only, so a given instance takes the same branch every time
 * it runs, on whichever thread executes it.
 */
class DispatchRunnable2(
    val target: Any?,
    // Selects which action run() performs
    val method: Int,
    val argument: Any?

) : Runnable {
    /**
     * Every branch casts target and argument without checking, so an object of the wrong type
     * throws at the cast instead of being skipped.
     */
    override fun run() {

        when (method) {
            // Each waiter whose matches() accepts this capture result is dropped. Example: with
            // three waiters of which two match, one removeAll removes both, and the third keeps
            // waiting for a later frame.
            0 -> {
                (target as CaptureCallbacks.CaptureWaiters).apply {
                    val current = argument as TotalCaptureResult

                    // Find all waiters that match the frame we received
                    val toRemove = HashSet<CaptureCallbacks.CaptureWaiter>()
                    for (waiter in waiters) {
                        if (waiter.matches(current)) {
                            toRemove.add(waiter)
                        }
                    }

                    // Remove the satisfied waiters after iterating to avoid concurrent modification
                    if (!toRemove.isEmpty()) {
                        waiters.removeAll(toRemove)
                    }
                }
            }

            // The captured session is handed to the holder's stored callback, and nothing else in
            // the holder changes.
            1 -> {
                (target as SessionCallbacks.ReadyHolder).callback.onReady(argument as CameraCaptureSession)
            }

            2 -> {
                (target as DeviceCallbacks.ClosedHolder).callback.onClosed(argument as CameraDevice)
            }

            // The completer is passed to the registry's register method unchanged.
            3 -> {
                (target as CompletionRegistry).register(argument as CallbackToFutureAdapter.Completer<Any>)
            }

            4 -> {
                (target as ImageCallback).onImage(argument as u_2.g_2)
            }

            // The two stored fields are cleared only when the stored request is the very same
            // object as the argument. The comparison is by identity, not equals, so a late call
            // for an older request leaves a newer one in place.
            5 -> {
                (target as androidx.camera.view.e).apply {
                    val surfaceRequest = argument as u_2
                    // Forget the request only if it is still the current one
                    val current = h
                    if (current != null && current === surfaceRequest) {
                        h = null
                        g = null
                    }
                    // This release runs even when the request did not match. The listener is
                    // nulled afterwards, so each listener is released at most once.
                    val listener = l
                    if (listener != null) {
                        (listener as CallbackAdapter).releasePreviewStream()
                        l = null
                    }
                }
            }

            // The retrieved typeface is delivered to the font callback as is.
            6 -> {
                (target as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
            }

            8 -> {
                target as UiStateHolder
                ArrayList<Any>(0)
                // This path always ends in a NullPointerException
                throw NullPointerException()
            }

            // The target is a map entry keyed by a string, and both the entry and the recording
            // info go to the helper.
            9 -> {
                RNHelper.notifyRecordingToggled(
                    target as Map.Entry<String, BeldeTroCallsEventsListener>,
                    argument as RTCRecordingInfo
                )
            }

            10 -> {
                val runner = target as TaskQueue.Runner
                val item = argument as StorageItem
                // An empty block on the item's monitor makes this thread wait until any other
                // thread holding that lock lets go. Acquiring the lock also makes writes made
                // under it visible before the item is handled.
                synchronized(item) {}
                runner.queue.handle(item)
            }

            11 -> {
                ViewInflater.inflate(target)
                // This path always ends in a NullPointerException
                throw NullPointerException()
            }

            12 -> {
                val holder = target as CounterHolder
                val callback = argument as CounterHolder.CountCallback
                // The count is read under holder.lock to match writers using the same lock. The
                // callback then runs outside the lock, so it cannot hold up other users of the
                // lock, but the value it receives may already be stale.
                val count = synchronized(holder.lock) {
                    holder.count
                }
                callback.onCount(count)
            }

            // The target is a map entry whose key is the sink, and the entry's value is not used
            // here.
            13 -> {
                val socketEvent = target as Map.Entry<*, *>
                (socketEvent.key as EventSink).handle(argument as EventData)
            }

            // A headless fragment is looked up by tag and created if needed, and then the runnable
            // is appended to that fragment's observers list.
            14 -> {
                val activity = target as androidx.fragment.app.FragmentActivity
                val runnable = argument as Runnable
                var stopObserver = StopObserverSupport.castFragment(
                    StopObserverSupport.StopObserverFragment::class.java,
                    "FirestoreOnStopObserverSupportFragment",
                    activity.supportFragmentManager.findFragmentByTag("FirestoreOnStopObserverSupportFragment")
                ) as StopObserverSupport.StopObserverFragment?
                if (stopObserver == null || stopObserver.isRemoving) {
                    stopObserver = StopObserverSupport.StopObserverFragment()
                    val fragmentManager = activity.supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    transaction.add(stopObserver, "FirestoreOnStopObserverSupportFragment")
                    // commitAllowingStateLoss lets the add go through even after the activity
                    // state was saved, at the cost that the addition may be lost on restore.
                    transaction.commitAllowingStateLoss()
                    val manager = activity.supportFragmentManager
                    // Executing now makes the add take effect at once. A later lookup by the same
                    // tag then finds this fragment instead of creating a second one.
                    manager.executePendingTransactions()
                }
                val callbacks = stopObserver.callbacks
                // The append happens under the callbacks object's monitor, so other code locking
                // the same object sees a consistent list.
                synchronized(callbacks) {
                    callbacks.observers.add(runnable)
                }
            }

            // The credential is always stored. Only a credential that differs from the current one
            // fails the pending callbacks, swaps the mutation queue and recomputes views. Streams
            // restart whenever the remote store is started, even when the credential is unchanged.
            15 -> {
                val client = target as FirestoreClient
                val credential = argument as Credential
                // check throws IllegalStateException with this message when there is no engine,
                // before anything is stored.
                check(client.syncEngine != null) { "SyncEngine not yet initialized" }
                LogUtils.logMessage(1, "FirestoreClient", "Credential changed. Current user: %s", credential.user)
                val syncEngine = client.syncEngine
                // The comparison must come before the assignment on the next line, because after
                // it the two values would be the same.
                val changed = !syncEngine.currentCredential.equals(credential)
                syncEngine.currentCredential = credential
                if (changed) {
                    // Fail every callback still waiting under the previous user
                    val pending = syncEngine.pendingCallbacks
                    val iterator = pending.entries.iterator()
                    while (iterator.hasNext()) {
                        for (callback in iterator.next().value as List<PendingCallback>) {
                            val code = com.google.firebase.firestore.b_2.a_2.OK
                            callback.setError(com.google.firebase.firestore.b_2())
                        }
                    }
                    // The map is emptied only after every list has been visited.
                    pending.clear()

                    // Switch the local store to the mutation queue of the new user
                    val localStore = syncEngine.localStore
                    // The outgoing user's batches are captured before the swap, because afterwards
                    // mutationQueue only reaches the new user's queue.
                    val list = localStore.mutationQueue.getAllBatches()
                    localStore.mutationQueue = localStore.persistence.getMutationQueue(credential)
                    val startQueue = androidx.appcompat.widget.j1_2(localStore, 10)
                    // This runs in a persistence transaction named Start MutationQueue, after the
                    // swap and before the new user's batches are read.
                    localStore.persistence.runTransaction("Start MutationQueue", startQueue)
                    val list1 = localStore.mutationQueue.getAllBatches()
                    val mutationQueue = localStore.mutationQueue
                    val documentCache = localStore.documentCache
                    val documentIndex = localStore.documentIndex
                    // One new DocumentsView over the new queue is installed in both the local
                    // store and its view consumer, so both read through the same object.
                    val documentsView = DocumentsView(documentIndex, mutationQueue, documentCache)
                    localStore.documentsView = documentsView
                    (localStore.viewConsumer as ViewConsumer).documentsView = documentsView

                    // Collect the keys touched by the batches of both users
                    var keys = DocumentKey.EMPTY_KEYS
                    // Keys come from both users' batches, so documents touched by either user get
                    // their views recomputed. Example: if the old batches touch A and B and the
                    // new ones touch B and C, then A, B and C are all recomputed.
                    for (batches in Arrays.asList(list, list1)) {
                        for (batch in batches) {
                            for (mutation in batch.mutations) {
                                keys = keys.insert(mutation.key)
                            }
                        }
                    }
                    val view = localStore.documentsView
                    // Views are computed from the index's current documents for those keys and
                    // passed to handleChanges with null as the second argument.
                    syncEngine.handleChanges(view.computeViews(view.documentIndex.getAll(keys)), null)
                }
                val remoteStore = syncEngine.remoteStore
                // The restart sits outside the changed check and depends only on whether the
                // remote store was started.
                if (remoteStore.started) {
                    LogUtils.logMessage(1, "RemoteStore", "Restarting streams for new credential.")
                    remoteStore.restartStreams()
                }
            }

            // The value is logged with the owner's class name and identity hash in hex, then
            // passed to the owner. Example: a hash of 305419896 prints as (12345678).
            16 -> {
                val owner = (target as StreamOwner.StreamListener).owner
                val simpleName = owner.javaClass.simpleName
                val args = arrayOf<Any?>(System.identityHashCode(owner), argument)
                LogUtils.logMessage(1, simpleName, "(%x) Stream received: %s", *args)
                owner.onStreamValue(argument)
            }

            // The event is not handled on this thread. It is wrapped and posted to the queue's
            // executor, which then decides the thread and the order of handling.
            17 -> {
                (target as SyncQueue).run {
                    val changeEvent = argument as ChangeEvent
                    val task = Runnable { handle(changeEvent) }
                    executor.execute(task)
                }
            }

            // A successful body with status 200 opens the maintenance screen with its data. Any
            // other successful outcome, including a null body or a different status, shows the
            // generic difficulty message.
            18 -> {
                val response = argument as Response<*>
                (target as BaseActivity.ApiCallback).run {
                    val successful = response.isSuccessful
                    val activity: Context = context
                    if (successful) {
                        val body = response.body()
                        if (body != null) {
                            val maintenance = body as MaintenanceResponse
                            // A null status or any value other than 200, such as 503, falls
                            // through to the toast below.
                            if (maintenance.status != null && maintenance.status == 200) {
                                val intent = Intent(activity, MaintenanceBreakActivity::class.java)
                                intent.putExtra("data", maintenance.data)
                                activity.startActivity(intent)
                                // Because run is inline, this returns from run() itself and skips
                                // the toast.
                                return
                            }
                        }
                        ToastUtils.showMessage(activity, activity.getString(R.string.facing_difficulty_msg), true)
                    } else {
                        // A failed response shows the text of its error body.
                        ToastUtils.showMessage(activity, response.errorBody()?.string() ?: activity.getString(R.string.facing_difficulty_msg), true)
                    }
                }
            }

            // Here the response is the target and the activity is the argument, the reverse of the
            // branch above.
            19 -> {
                val response = target as Response<*>?
                (argument as InviteByNotiActivity).run {
                    when {
                        response != null -> {
                            if (response.isSuccessful) {
                                val code = response.code()
                                val body = response.body()
                                if (code == 200) {
                                    findViewById<View>(R.id.progressBarInvitedBy).visibility = View.GONE
                                    Logger.log("pegination res :$response")
                                    // A pendingCount of 0 marks the first page, so the list is
                                    // replaced. Later pages add to the existing list.
                                    if (pendingCount == 0) invitedByList = ArrayList()

                                    val inviteResponse = body as InviteResponse?
                                    inviteResponse?.data?.let { invitedByList.addAll(it) }
                                    if (invitedByList.isNotEmpty()) {
                                        // Each successful non-empty page builds and attaches a new
                                        // adapter and scrolls the list back to the top.
                                        adapter = InviteByNotiAdapter(invitedByList, this, this)
                                        val manager = LinearLayoutManager(this)
                                        (findViewById<View>(R.id.recyclerInvitedBy) as RecyclerView).layoutManager = manager
                                        (findViewById<View>(R.id.recyclerInvitedBy) as RecyclerView).adapter = adapter
                                        val layoutManager = (findViewById<View>(R.id.recyclerInvitedBy) as RecyclerView).layoutManager
                                        (layoutManager as LinearLayoutManager).scrollToPosition(0)
                                        // loadEnabled is set from the page size below. With
                                        // pageSize at 10, a page of 10 keeps loading on and
                                        // a page of 7 turns it off.
                                        adapter?.notifyDataSetChanged()
                                        // A full page means more entries may follow
                                        loadEnabled = inviteResponse?.data?.size == pageSize
                                    } else {
                                        findViewById<View>(R.id.progressBarInvitedBy).visibility = View.GONE
                                    }
                                } else {
                                    // A successful response with a code other than 200 shows the
                                    // body's message if there is one, otherwise the generic text.
                                    val inviteResponse = body as InviteResponse?
                                    ToastUtils.showToast(this, inviteResponse?.message ?: getString(R.string.facing_difficulty_msg))
                                    findViewById<View>(R.id.progressBarInvitedBy).visibility = View.GONE
                                }
                            } else {
                                ToastUtils.showToast(this, getString(R.string.facing_difficulty_msg))
                                findViewById<View>(R.id.progressBarInvitedBy).visibility = View.GONE
                            }
                        }
                        else -> {
                            // A null response hides the progress bar and shows the generic
                            // message.
                            findViewById<View>(R.id.progressBarInvitedBy).visibility = View.GONE
                            ToastUtils.showToast(this, getString(R.string.facing_difficulty_msg))
                        }
                    }
                }
            }

            20 -> {
                val call = argument as Call<Any?>?
                (target as PlayRTRecordings).run {
                    // A null call is skipped. Otherwise Retrofit's enqueue sends it
                    // asynchronously, and the new RecordingCallback receives the outcome.
                    call?.enqueue(RecordingCallback())
                }
            }

            21 -> {
                // The string is reported with code 200 whatever its content.
                val res = argument as String
                (target as ResultListener).onResult(200, res)
            }

            22 -> {
                val post = argument as Post
                (target as SnippetAdapter.SnippetViewHolder).run {
                    // Count each view only once per holder
                    if (!viewCounted) {
                        // The flag is set before sending, so this holder does not send again even
                        // if sending throws.
                        viewCounted = true
                        PostViewCounter.sendViewCount(post.id)
                    }
                }
            }

            23 -> {
                val sdkInstance = target as SdkHandle
                val context = argument as Context
                // Both lookups run before the try, so a failure here is not caught by the handler
                // below.
                val controller = com.moengage.inapp.internal.i1.c(sdkInstance)
                val instance = controller.a
                try {
                    val repository = com.moengage.inapp.internal.i1.d(context, instance)
                    // The two calls below run only when this check on the context and instance
                    // passes. Any Exception in the block is logged at level 1 instead of
                    // propagating.
                    if (com.moengage.inapp.internal.t1_2.f(context, instance)) {
                        com.moengage.inapp.internal.i1.c(instance).d(context)
                        repository.J()
                    }
                } catch (e: Exception) {
                    instance.logger.log(1, e, com.moengage.inapp.internal.b0_2(controller))
                }
            }

            24 -> {
                WebRTCModule.a(target as WebRTCModule, argument as String)
            }

            25 -> {
                EglRenderer.b(target as EglRenderer, argument as Runnable)
            }

            26 -> {
                VideoSource.c(target as VideoSource, argument as VideoFrame)
            }

            27 -> {
                val fragment = target as VideoFragment
                val viewFinder: View = argument as PreviewView
                // The preview view's display id is stored first. getDisplay returns null when the
                // view is not attached to a window, and the access would then throw.
                fragment.G = viewFinder.display.displayId
                fragment.m0()
                kotlinx.coroutines.g_2.f(
                    LifecycleScopes.scopeOf(fragment),
                    kotlinx.coroutines.o0_2.c,
                    0,
                    org.ixnoto.android.ui.camerax.fragments.d0_2(fragment, null),
                    2
                )
                val camera = fragment.o
                // Attaching is skipped when the camera field is null or returns no controller.
                if (camera != null) {
                    val cameraController = camera.controller()
                    cameraController?.attach(fragment.K)
                }
            }

            else -> {
                // Every code not matched above, including 7 and anything past 27, lands here. Any
                // other pairing of objects fails at these casts.
                VideoFileRenderer.c(target as VideoFileRenderer, argument as CountDownLatch)
            }
        }
    }
}
