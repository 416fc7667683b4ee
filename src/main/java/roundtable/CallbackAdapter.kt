package roundtable

import android.app.Activity
import android.content.Context
import android.widget.EditText
import androidx.appcompat.widget.i1
import androidx.camera.core.impl.s0_2
import androidx.camera.core.impl.s_2
import androidx.camera.view.PreviewView
import androidx.camera.view.c_2
import app.model4.RoundTableData
import callbacks.ResultCallback
import camerainfo.CameraInfoHandle
import executors.ExecutorProvider
import functions.ItemFunction
import futures.FutureBridge
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref
import listeners.ListenerList
import network.ResponseRunnable
import org.json.JSONObject
import remote.BaseStream
import remote.CallListener
import remote.CallProvider
import remote.ClientMetadataProvider
import remote.StreamObserver
import responses.Reply
import rpc.CallHeaders
import rpc.RemoteCall
import runnables.IndexedRunnable
import tasks.TaskCompleteListener
import tasks.TaskResult

/**
 * One adapter serves several callback interfaces. What first, second and third hold depends on the
 * method called, and each method casts them to its own types.
 */
class CallbackAdapter(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : FutureBridge.Resolver<Any?>, ListenerList.Event<Any?>, TaskCompleteListener<Any?>,
    ItemFunction<Any?, Any?>, c_2.a_2, Reply.Listener<Any?> {

    // Keeps a round table only if its start lies within the entered date range
    override fun apply(item: Any?): Any? {
        val startTime = first as EditText
        val endTime = second as EditText
        @Suppress("UNCHECKED_CAST")
        val dateFormatter = third as Ref.ObjectRef<SimpleDateFormat>
        val roundTable = item as RoundTableData
        val validTime: Boolean
        // If either date field is empty, the filter is off and every item is kept.
        if (startTime.text.toString().length != 0 && endTime.text.toString().length != 0) {
            val t = roundTable.time
            val date = dateFormatter.element.parse(t?.start)
            val from = dateFormatter.element.parse(startTime.text.toString())
            val to = dateFormatter.element.parse(endTime.text.toString())
            // Both bounds are inclusive: a start equal to from or to is kept, and only dates
            // strictly outside the range are dropped.
            validTime = !((!date.after(from) && date != from) || (!date.before(to) && date != to))
        } else {
            validTime = true
        }
        return validTime
    }

    override fun b() {
        val surfaceProvider = first as PreviewView.a
        val observer = second as androidx.camera.view.a_2
        val camera = third as s_2
        // Only the call that still holds this observer resets the preview to IDLE, so
        // compareAndSet leaves a newer observer untouched.
        if (surfaceProvider.`this$0`.m.compareAndSet(observer, null)) {
            observer.a(PreviewView.e.IDLE)
        }
        val future = observer.e
        if (future != null) {
            // Cancels without interrupting a running task, then drops the reference.
            future.cancel(false)
            observer.e = null
        }
        val observable: s0_2 = camera.h()
        // The wrapper is removed under the observable's lock. It is flagged inactive before the
        // follow-up is posted to the main executor.
        synchronized(observable.b) {
            val wrapper = observable.b.remove(observer) as s0_2.a_2?
            if (wrapper != null) {
                wrapper.a.set(false)
                ExecutorProvider.mainExecutor().execute(IndexedRunnable(observable, 12, wrapper))
            }
        }
    }

    override fun attachCompleter(completer: FutureBridge.Completer<Any?>): Any? {
        val cameraInfo = second as CameraInfoHandle
        @Suppress("UNCHECKED_CAST")
        val callbacks = third as MutableList<Any?>
        // The callback goes into the shared list and is then registered on the callback executor.
        val callback = CaptureResultCallback(completer, cameraInfo)
        callbacks.add(callback)
        (cameraInfo as androidx.camera.core.impl.r_2).b(ExecutorProvider.callbackExecutor(), callback)
        return "waitForCaptureResult"
    }

    override fun onResponse(response: Any?) {
        val context = second as Context
        val callback = third as ResultCallback
        // A null response becomes the text "null" through the nullable toString.
        val json = response as JSONObject?
        val text = json.toString()
        (context as Activity).runOnUiThread(ResponseRunnable(callback, text))
    }

    override fun invoke(listener: Any?) {
        // No callback is dispatched to the listener
    }

    /**
     * The call is set up in order: build the headers, start the call, dispatch to the stream
     * callbacks, then request the first message.
     */
    override fun onComplete(task: TaskResult<Any?>) {
        val provider = first as CallProvider
        @Suppress("UNCHECKED_CAST")
        val calls = second as Array<RemoteCall?>
        val observer = third as StreamObserver
        // The call is stored in calls[0] so the listener built next can reach it.
        val call = task.result() as RemoteCall?
        calls[0] = call
        val callListener = CallListener(provider, observer, calls)
        val headers = CallHeaders()
        headers.put(
            CallProvider.CLIENT_HEADER,
            String.format("%s fire/%s grpc/", CallProvider.CLIENT_PREFIX, "23.0.4")
        )
        headers.put(CallProvider.RESOURCE_HEADER, provider.resourcePrefix)
        val metadataSource = provider.metadataProvider
        if (metadataSource != null) {
            val clientMetadata = metadataSource as ClientMetadataProvider
            val heartBeats = clientMetadata.heartBeatProvider
            // Heart-beat, user-agent and app id headers are added only when both providers
            // currently supply values.
            if (heartBeats.get() != null) {
                val userAgents = clientMetadata.userAgentProvider
                if (userAgents.get() != null) {
                    val heartBeatCode = heartBeats.get().heartBeatFor("fire-fst").code()
                    // A zero heart-beat code is not sent.
                    if (heartBeatCode != 0) {
                        headers.put(ClientMetadataProvider.HEART_BEAT_HEADER, Integer.toString(heartBeatCode))
                    }
                    headers.put(ClientMetadataProvider.USER_AGENT_HEADER, userAgents.get().userAgent())
                    val options = clientMetadata.options
                    if (options != null) {
                        val appId = options.appId
                        // An empty app id is not sent.
                        if (appId.length != 0) {
                            headers.put(ClientMetadataProvider.APP_ID_HEADER, appId)
                        }
                    }
                }
            }
        }
        // A null task result throws NullPointerException here, after the headers are built.
        call!!.start(callListener, headers)
        val callbacks = observer as BaseStream.Callbacks
        callbacks.dispatcher.run(i1(callbacks, 16))
        calls[0]!!.request()
    }
}
