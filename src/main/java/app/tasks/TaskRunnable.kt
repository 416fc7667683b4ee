/*
 * Runs one of several deferred actions inside a single Runnable, chosen in run() by taskType. Each
 * branch casts arg1, arg2 and arg3 to its own types, so the creator must supply that branch's
 * order and types or the cast fails when the task runs. Cases 0 to 6 pass format data to a
 * callback, update RTSP session state, hand text to a TextViewHelper, run report calls for a sync
 * type, load a GIF, and call an EglRenderer helper. Any other taskType loads an image into a
 * button. Branches 3, 4 and 5 catch and log exceptions; the rest let them reach whoever runs the
 * task.
 */
package app.tasks

import android.app.job.JobParameters
import android.content.Context
import android.net.Uri
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import app.storage2.FormatDetails
import appinfo.AppInfoStore
import appstate.AppStatus
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Format as k0
import com.jalrivan.app.utils.TextViewHelper
import beldetro.webrtc.EglRenderer
import holders.Holder
import imageloading.ImageLoaders
import imagerequests.LoadRequest
import jobcallbacks.JobCompletionListener
import jobresults.JobResult
import jobs.JobHolder
import log.Logger
import java.io.File
import java.util.concurrent.CountDownLatch
import org.ixnoto.android.ui.camerax.fragments.AudioOptionsFragment
import org.ixnoto.android.ui.camerax.fragments.VideoFragment
import transforms.ImageTransformation

// taskType selects which deferred action runs; arg1..arg3 carry its captured values.
class TaskRunnable(val taskType: Int, val arg1: Any?, val arg2: Any?, val arg3: Any?) :
    Runnable {
    override fun run() {

        when (taskType) {
            0 -> {
                val holder = arg1 as K3ResponseCallback.PlayerOverlayHolder
                val format = arg2 as k0?
                val details = arg3 as FormatDetails?
                val callback = holder.callback
                callback.handleFormat(format, details)
            }

            1 -> {
                val client = arg1 as com.google.android.exoplayer2.source.rtsp.b_2
                val sessionId = arg2 as String?
                val channel = arg3 as com.google.android.exoplayer2.source.rtsp.a_2
                // The listener is taken out of the client's Holder and receives sessionId before
                // any port registration.
                val listener = (client.c as Holder).value as com.google.android.exoplayer2.source.rtsp.f_2.c_2
                listener.c = sessionId
                val transportListener = channel.g()
                val period = listener.`this$0`
                // Only when channel.g() returns non-null is it stored under the channel's local
                // port and period.S set; period.i() runs either way.
                if (transportListener != null) {
                    val session = period.h
                    val localPort = channel.localPort
                    session.G.c.put(localPort, transportListener)
                    period.S = true
                }
                period.i()
            }

            2 -> {
                val helper = arg1 as TextViewHelper
                val view = arg2 as TextView
                val text = arg3 as CharSequence
                helper.applyText(view, text)
            }

            3 -> {
                val controller = arg1 as com.moengage.core.internal.f_2
                val context = arg2 as Context
                val status = arg3 as AppStatus
                val handler = controller.c
                val sdkInstance = handler.a
                try {
                    Logger.logDefault(sdkInstance.logger, 0, com.moengage.core.internal.data.d_2(handler, status), 3)
                    if (com.moengage.core.internal.utils.b_2.o(context, sdkInstance)) {
                        val repository = com.moengage.core.internal.u_2.f(context, sdkInstance)
                        val version = AppInfoStore.get(context).version
                        val ordinal = status.ordinal
                        // Branching uses the ordinal, so reordering AppStatus changes the result.
                        // Ordinal 0 calls handler.b, ordinal 1 calls handler.c, and any other
                        // ordinal calls neither.
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                handler.c(context, repository, version)
                            }
                        } else {
                            handler.b(context, repository, version)
                        }
                        // Once the b_2.o check passes, this runs for every status.
                        repository.p(version)
                    }
                } catch (e: Exception) {
                    sdkInstance.logger.log(1, e, com.moengage.core.internal.data.e(handler))
                }
            }

            4 -> {
                val context = arg1 as Context
                val syncType = arg2 as String
                val jobHolder = arg3 as JobHolder
                try {
                    Logger.Shared.logDefault(0, com.moengage.core.internal.data.reports.k_2.a, 3)
                    com.moengage.core.internal.data.reports.m_2.c(context)
                    if (syncType == "SYNC_TYPE_PERIODIC_BACKGROUND_SYNC") {
                        com.moengage.core.internal.data.reports.m_2.b_4.b(context)
                    }
                    // Completion is reported only after the report calls succeed. If one throws,
                    // the exception is logged and onComplete is not reached.
                    val listener = jobHolder.callback as JobCompletionListener
                    val parameters = jobHolder.parameters as JobParameters
                    listener.onComplete(JobResult(parameters))
                } catch (e: Exception) {
                    Logger.Shared.log(1, e, com.moengage.core.internal.data.reports.l_2.a)
                }
            }

            5 -> {
                val controller = arg1 as com.moengage.inapp.internal.engine.y_2
                val file = arg2 as File?
                val view = arg3 as ImageView?
                try {
                    // A null view makes the !! throw inside the try, so it is logged like any
                    // other load failure.
                    Glide.with(controller.e).asGif().load(file).into(view!!)
                } catch (e: Exception) {
                    controller.n.logger.log(1, e, com.moengage.core.internal.storage.database.o_2(5))
                }
            }

            6 -> {
                // The three arguments are forwarded unchanged; nulls are passed through.
                EglRenderer.f(arg1 as EglRenderer?, arg2 as CountDownLatch?, arg3 as EglRenderer.FrameListener?)
            }

            else -> {
                // Every taskType other than 0 to 6, negative ones included, lands here. uri may be
                // null, and the ImageTransformation and the AudioOptionsFragment listener are
                // attached to the request before build.
                val button = arg1 as ImageButton
                val uri = arg2 as Uri?
                val fragment = arg3 as VideoFragment
                val context = button.context
                val imageLoader = ImageLoaders.loaderFor(context)
                val requestContext = button.context
                val builder = LoadRequest.Builder(requestContext)
                builder.data = uri
                builder.target(button)
                builder.configure()
                builder.transformations(ImageTransformation())
                builder.listener = AudioOptionsFragment(fragment, uri)
                imageLoader.a(builder.build())
            }
        }
    }
}
