package app.dispatch2

import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.text.Editable
import android.view.Surface
import android.view.View

import androidx.camera.extensions.ExtensionsManager

import app.core.ResultListener
import app.util5.AppUtils

import com.beldetro.pro.rtc.core.BeldeTroCalls
import com.beldetro.pro.rtc.exceptions.BeldeTroException
import com.beldetro.pro.rtc.helpers.RNHelper
import com.beldetro.pro.rtc.model.RTCMutedUser
import com.facebook.react.bridge.Promise
import com.jalrivan.app.R
import com.jalrivan.app.settings.accountsettings.AccountSettingsActivity
import com.jalrivan.app.settings.accountsettings.UsernameCheckCallback
import com.jalrivan.app.utils.ToastUtils
import com.oney.WebRTCModule.WebRTCModule

import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.concurrent.Future

import org.ixnoto.android.ui.camerax.fragments.CameraFragment
import org.webrtc.EglRenderer

/**
 * Runs one of several small tasks, selected by [taskId], on [target] with [argument].
 */
class DispatchingRunnable(
    val target: Any?,
    val taskId: Int,
    val argument: Any?
) : Runnable {

    /**
     * Each branch casts target and argument to the types its task expects, so an id paired with
     * the wrong objects throws ClassCastException. Any id without its own branch, 22 included,
     * falls through to the EglRenderer case.
     */
    override fun run() {
        when (taskId) {
            2 -> {
                val target = target as Surface
                val textureSurface = argument as SurfaceTexture
                // The Surface is released before the SurfaceTexture it draws into. Neither may be
                // used afterwards.
                target.release()
                textureSurface.release()
            }
            3 -> {
                val target = target as p.w1_2
                val listener = argument as p.t1_2
                target.f.q(listener)
            }
            4 -> {
                val target = target as q.g_2.c_2
                val session = argument as CameraCaptureSession
                target.a.onConfigureFailed(session)
            }
            5 -> {
                val target = target as u.b_2
                val completer = argument as l1.b_2.a_2?
                target.b(completer)
            }
            9 -> {
                BeldeTroCalls.notifyJoinPresentationFailure(
                    target as BeldeTroCalls.CallbackListener?,
                    argument as BeldeTroException?
                )
            }
            10 -> {
                RNHelper.c(
                    target as Map.Entry<*, *>?,
                    argument as RTCMutedUser?
                )
            }
            11 -> {
                RNHelper.k(
                    target as Map.Entry<*, *>?,
                    argument as ArrayList<*>?
                )
            }
            12 -> {
                val pair = target as kb.g_2.a_2
                (argument as kb.g_2).b(pair.a, pair.b)
            }
            13 -> {
                ae.a_2.p(target)
                jc.b_2.H
                throw NullPointerException()
            }
            14 -> {
                val target = target as Activity
                val runnable = argument as Runnable
                val tag = "FirestoreOnStopObserverFragment"
                var onStopFragment = di.a_2.a(
                    di.a_2.b_2::class.java,
                    tag,
                    target.fragmentManager.findFragmentByTag(tag)
                ) as di.a_2.b_2?
                if (onStopFragment == null || onStopFragment.isRemoving) {
                    onStopFragment = di.a_2.b_2()
                    // commitAllowingStateLoss keeps the commit from throwing after state has been
                    // saved. executePendingTransactions then attaches the fragment before the
                    // runnable is registered on it.
                    target.fragmentManager.beginTransaction().add(onStopFragment, tag)
                        .commitAllowingStateLoss()
                    target.fragmentManager.executePendingTransactions()
                }
                val callbacks = onStopFragment.a
                // The callback list is only changed under its own lock.
                synchronized(callbacks) {
                    callbacks.a.add(runnable)
                }
            }
            15 -> {
                val dependency = target as di.n_2
                val listener = argument as di.z_2
                val target = dependency.f
                val query = listener.a
                val hashMap = target.b
                var queryInfo = hashMap.get(query)
                val isFirstListener = queryInfo == null
                if (isFirstListener) {
                    queryInfo = di.j_2.b_2()
                    hashMap.put(query, queryInfo)
                }
                queryInfo!!.a.add(listener)
                listener.e = target.d
                val onlineState = listener.e
                val snapshot = listener.f
                var isRaiseFirstEvent2 = false
                // A stored snapshot is delivered at once when one exists and the listener's own
                // checks pass for the current online state.
                if (snapshot != null && !listener.d && listener.c(snapshot, onlineState)) {
                    listener.b(listener.f)
                    isRaiseFirstEvent2 = true
                }
                // Skipped.
                m8.w_2.U(!isRaiseFirstEvent2, "onOnlineStateChanged() shouldn't raise an event for brand-new listeners.")
                val b3 = queryInfo.b
                // A new listener may accept the snapshot already held for its query, and then
                // target.b() runs.
                if (b3 != null && listener.a(b3)) {
                    target.b()
                }
                // Only the first listener for a query starts a listen in the sync engine. Later
                // listeners just join the existing query info.
                if (isFirstListener) {
                    val syncEngine = target.a
                    syncEngine.g("listen")
                    val queryViews = syncEngine.c
                    // Listening twice to the same query is rejected. The listener map and the
                    // engine's query views must stay in step.
                    m8.w_2.U(!queryViews.containsKey(query), "We already listen to query: %s", query)
                    val targetData = query.i()
                    val localStore = syncEngine.a
                    val cached = localStore.h.h(targetData)
                    val targetId: Int
                    val allocated: ei.w0_2
                    // A cached entry for this target data is reused with its own id. Otherwise a
                    // new target is allocated inside the "Allocate target" task, and its id and
                    // data are read from the allocation afterwards.
                    if (cached != null) {
                        targetId = cached.b
                        allocated = cached
                    } else {
                        val allocation = ei.i_2.a_2()
                        val allocateTask = androidx.fragment.app.d_2(3, localStore, allocation, targetData)
                        localStore.a.h1("Allocate target", allocateTask)
                        targetId = allocation.b
                        allocated = allocation.a
                    }
                    val sparseArray = localStore.i
                    // Only an id not yet in the sparse array is registered, so an existing entry
                    // for that target is never overwritten.
                    if (sparseArray.get(targetId) == null) {
                        sparseArray.put(targetId, allocated)
                        localStore.j.put(targetData, targetId)
                    }
                    val allocatedId = allocated.b
                    val queryResult = localStore.a(query, true)
                    val queriesByTarget = syncEngine.d
                    val targetChange: hi.x_2?
                    if (queriesByTarget.get(allocatedId) != null) {
                        val current = queryViews.get(queriesByTarget.get(allocatedId)!!.get(0))!!.c.b == 3
                        val emptyKeys = fi.e.c
                        targetChange = hi.x_2(com.google.protobuf.j_2.a, current, emptyKeys, emptyKeys, emptyKeys)
                    } else {
                        targetChange = null
                    }
                    val view = di.g0_2(query, queryResult.b)
                    val viewChange = view.a(view.c(queryResult.a, null), targetChange)
                    syncEngine.o(allocatedId, viewChange.c)
                    queryViews.put(query, di.a0_2(query, allocatedId, view))
                    // Several queries can share one target id. The list starts with capacity 1
                    // because one query per target is the usual case.
                    if (!queriesByTarget.containsKey(allocatedId)) {
                        queriesByTarget.put(allocatedId, ArrayList(1))
                    }
                    queriesByTarget.get(allocatedId)!!.add(query)
                    val h0 = viewChange.b
                    val singletonList = Collections.singletonList(h0)
                    (syncEngine.n as di.j_2).a(singletonList)
                    syncEngine.b.c(allocated)
                }
            }
            16 -> {
                val target = target as hi.a_2.c_2
                val status = argument as yr.x0_2
                val outer = target.`this$0`
                // A successful status logs at level 1, any other at level 2 with the status. The
                // hex identity hash tells concurrent streams apart in the log.
                if (status.e()) {
                    i7.c_2.F(
                        1,
                        outer.javaClass.simpleName, "(%x) Stream closed.",
                        System.identityHashCode(outer)
                    )
                } else {
                    i7.c_2.F(
                        2,
                        outer.javaClass.simpleName, "(%x) Stream closed with status: %s.",
                        System.identityHashCode(outer), status
                    )
                }
                // Closing is handled only for a started stream, which then moves to the Error
                // state with this status.
                m8.w_2.U(outer.d(), "Can't handle server close on non-started stream!")
                outer.a(hi.v_2.Error, status)
            }
            17 -> {
                val target = target as hi.m_2
                val channel = argument as yr.i0_2?

                i7.c_2.F(1, "GrpcCallProvider", "connectivityAttemptTimer elapsed. Resetting the channel.")
                // The timer is cancelled and cleared before the channel reset, so a later pass
                // does not cancel it again.
                if (target.d != null) {
                    i7.c_2.D("GrpcCallProvider", "Clearing the connectivityAttemptTimer")
                    target.d.a()
                    target.d = null
                }
                // The reset is handed off as task 16 with the same channel.
                target.b.b(
                    TaskRunnable(
                        target,
                        16,
                        channel
                    )
                )
            }
            18 -> {
                val targett = target as ii.f_2
                val targetVal = argument as Runnable
                // The timestamp is taken before the runnable, so it marks the start of the run.
                targett.g = Date().time
                targetVal.run()
            }
            19 -> {
                val targetVal = target as AccountSettingsActivity
                val s = argument as Editable
                // The back button stays disabled and dimmed until validation or the availability
                // check settles.
                targetVal.binding!!.backButton.isEnabled = false
                targetVal.binding!!.backButton.alpha = 0.5f
                targetVal.binding!!.footerText.visibility = View.GONE
                val isValid = targetVal.binding!!.emailInput.text.toString().trim()
                val isValid2 = targetVal.binding!!.emailInput.text.toString().trim()
                val isNotNumeric = isValid2.matches("^[a-zA-Z][a-zA-Z0-9_.-]+\$".toRegex())

                // The checks run in order and only the first failure is reported. For example "ab"
                // fails the length check (at least 3 characters), "1abc" fails the leading-digit
                // check and "a-b c" fails the pattern: a letter followed by letters, digits, '_',
                // '.' or '-'.
                if (!AppUtils.isNetworkConnected(targetVal)) {
                    ToastUtils.show(targetVal, R.string.err_msg_internet, false)
                }
                else if (isValid.isEmpty()) {
                    targetVal.binding!!.emailInput.error = targetVal.getString(R.string.username_empty_validation)
                }
                else if (isValid.length <= 2) {
                    targetVal.binding!!.emailInput.error = targetVal.getString(R.string.username_length_validation)
                }
                else if (Character.isDigit(isValid.get(0))) {
                    targetVal.binding!!.emailInput.error = targetVal.getString(R.string.username_should_not_be_start_with_number)
                }
                else if (!isNotNumeric || Regex("\\s").matches(targetVal.binding!!.emailInput.text.toString().trim())) {
                    targetVal.binding!!.emailInput.error = targetVal.getString(R.string.username_validation)
                }
                else {
                    targetVal.binding!!.emailInput.error = null
                    if (targetVal.binding!!.emailInput.text.toString().trim().isNotEmpty()) {
                        // A name equal to the current username, ignoring case, sends no
                        // availability request.
                        if (!targetVal.binding!!.emailInput.text.toString().trim().equals(targetVal.user?.username, true)) {
                            val checkUserCall = targetVal.accountApis?.checkUsernameAvailability(
                                "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                                s.toString().trim(), "", ""
                            )
                            checkUserCall?.enqueue(UsernameCheckCallback(targetVal))
                        }
                        else {
                            targetVal.binding!!.backButton.isEnabled = false
                            targetVal.binding!!.backButton.alpha = .5f
                            targetVal.binding!!.emailInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                            targetVal.binding!!.emailInput.error = null
                        }
                    }
                    else {
                        targetVal.binding!!.backButton.isEnabled = false
                        targetVal.binding!!.backButton.alpha = .5f
                        targetVal.binding!!.emailInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        targetVal.binding!!.emailInput.error = null
                    }
                }
            }
            20 -> {
                target as ResultListener
                argument as String
                // The result code is always 200.
                target.onResult(200, argument)
            }
            21 -> {
                val manager = target as com.moengage.core.internal.f_2
                val context = argument as Context
                val handler = manager.h
                val sdkInstance = handler.a
                // Any exception in the exit sequence is logged through the SDK logger and not
                // rethrown.
                try {
                    jo.f_2.b(sdkInstance.d, 0, com.moengage.core.internal.lifecycle.h_2(handler), 3)
                    // The exit steps run only when this instance's flag is set. They include
                    // tracking "MOE_APP_EXIT".
                    if (sdkInstance.c.a) {
                        handler.b(context)
                        com.moengage.core.internal.u_2.d(sdkInstance).e.value.d(context)
                        com.moengage.core.internal.u_2.d(sdkInstance).c(context, com.moengage.core.c_2(), "MOE_APP_EXIT")
                        val analytics = com.moengage.core.internal.u_2.a(context, sdkInstance)
                        val analyticsSdkInstance = analytics.b
                        jo.f_2.b(analyticsSdkInstance.d, 0, com.moengage.core.internal.analytics.c_2(analytics), 3)
                        val analyticsContext = analytics.a
                        if (com.moengage.core.internal.utils.b_2.o(analyticsContext, analyticsSdkInstance)) {
                            analytics.e = false
                            // The session end time is set to now before the session is saved.
                            val currentTimeMillis = System.currentTimeMillis()
                            val session = analytics.g
                            if (session != null) {
                                session.d = currentTimeMillis
                            }
                            if (session != null) {
                                com.moengage.core.internal.u_2.f(analyticsContext, analytics.b).d0(session)
                            }
                        }
                        com.moengage.core.internal.u_2.f(context, sdkInstance)
                            .N(com.moengage.core.internal.u_2.c(sdkInstance).a)
                    }
                } catch (e: Exception) {
                    sdkInstance.d.a(1, e, com.moengage.core.internal.lifecycle.i_2(handler))
                }
            }
            23 -> {
                WebRTCModule.f(target as WebRTCModule, argument as Promise)
            }
            24 -> {
                WebRTCModule.y(target as WebRTCModule, argument as String?)
            }
            25 -> {
                val extensionsManagerFuture = target as Future<*>
                val fragment = argument as CameraFragment
                // Future.get() blocks the calling thread until the extensions manager is ready. A
                // null manager leaves the UI unchanged.
                val manager = extensionsManagerFuture.get() as ExtensionsManager?
                if (manager != null) {
                    val cameraProvider = fragment.s
                    if (cameraProvider != null) {
                        // The integers are CameraX extension modes: 0 NONE, 1 BOKEH, 2 HDR, 3
                        // NIGHT, 4 FACE_RETOUCH, 5 AUTO.
                        val isHdrAvailable = manager.d(cameraProvider, fragment.I, 2)
                        println("AUTO " + manager.d(cameraProvider, fragment.I, 5))
                        println("HDR " + manager.d(cameraProvider, fragment.I, 2))
                        println("FACE RETOUCH " + manager.d(cameraProvider, fragment.I, 4))
                        println("BOKEH " + manager.d(cameraProvider, fragment.I, 1))
                        println("NIGHT " + manager.d(cameraProvider, fragment.I, 3))
                        println("NONE " + manager.d(cameraProvider, fragment.I, 0))
                        // The HDR control is hidden when HDR is unsupported. It is shown, and
                        // fragment.J set, only when fragment.M is also true.
                        if (!isHdrAvailable) {
                            fragment.d0().i.visibility = View.GONE
                        } else if (fragment.M) {
                            fragment.d0().i.visibility = View.VISIBLE
                            fragment.J = manager.a(cameraProvider, fragment.I)
                        }
                    }
                }
            }
            else -> {
                val target = target as EglRenderer
                val runnable = argument as Runnable
                EglRenderer.a(target, runnable)
            }
        }
    }
}
