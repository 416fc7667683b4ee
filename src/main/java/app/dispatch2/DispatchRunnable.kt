/*
 * Runs one queued action chosen by `selector` on the thread that calls `run`. Each branch casts
 * `payload` to the type it needs and performs a single step, such as releasing camera, codec or
 * thread resources, resetting state flags, creating database tables or updating views. Selectors 0
 * through 27 are matched directly, and any other value falls to the last branch. Several branches
 * throw to the caller: 6, 8 and 19 always do, and others do when a check fails.
 */
package app.dispatch2

import com.jalrivan.app.views.snippet.SnippetAdapter
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.media.AudioManager
import android.media.ImageReader
import android.os.HandlerThread
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldetro.pro.uikit.ui_components.messages.thread_message_list.BeldeTroThreadMessageList
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.expandNetwork.ExpandNetworkController
import com.jalrivan.app.scrolls.bottomsheet.ListBottomSheet
import com.jalrivan.app.useronboarding.VerifyActivity
import com.jalrivan.app.utils.PrefsHelper
import com.twitter.sdk.android.core.models.BindingValuesAdapter
import com.twitter.sdk.android.core.models.SafeListAdapter
import com.twitter.sdk.android.core.models.SafeMapAdapter
import com.twitter.sdk.android.core.services.AccountService
import model.VideoItem
import java.io.IOException
import java.io.InputStream
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import com.jalrivan.app.utils.ToastUtils
import app.dispatch2.b0_2
import app.dispatch2.p1_2
import app.dispatch2.r1_2

class DispatchRunnable(@JvmField val payload: Any?, @JvmField val selector: Int) : Runnable {

    override fun run() {

        when (selector) {

            0 -> {

                // Calls `b()` on each element of `pool.f`; an empty collection does nothing.
                val pool = payload as r1_2

                pool.f
                    .forEach { surface: androidx.camera.core.impl.c0_2 ->

                        surface.b()

                    }

            }

            1->{
                val proxy = payload as androidx.camera.core.t_2
                proxy.c()
            }

            2 -> {

                val mHandlerThread = payload as HandlerThread

                // `quitSafely` lets messages already due be handled, then stops the thread's
                // looper.
                mHandlerThread.quitSafely()
            }


            3-> {
                val enc = payload as v.v0_2
                // The `n` flag makes this branch run once. A later run returns under the lock
                // without closing or releasing a second time.
                synchronized(enc.m) {
                    if (enc.n) {
                        return
                    }
                    enc.o.close()
                    enc.p.release()
                    enc.t.a()
                    enc.n = true
                }
            }
            4->{
                val imageAnalysis = payload as androidx.camera.core.w_2
                imageAnalysis.F()
            }

            5 ->{
                val cr = payload as ImageReader
                cr.close()
             }
            6->{
                // This action always fails with a NullPointerException.
                throw NullPointerException()

            }

            7->{
                val tracker = payload as m3.j_2
                // Locks `tracker` and then its `h` state, in that order. It clears `f`, sets every
                // entry of `state.b` to false and marks `state.d`.
                synchronized(tracker) {
                    tracker.f = false
                    val state = tracker.h
                    synchronized(state) {
                        Arrays.fill(state.b, false)
                        state.d = true
                    }
                }
            }
            8->{
                // This action always fails with a NullPointerException.
                throw NullPointerException()
            }

            9->{
                val inputStream = payload as InputStream
                q5.h_2.b(inputStream)
            }

             10 -> {
                 BeldeTroThreadMessageList.d0(payload as BeldeTroThreadMessageList)
            }

            11 -> {
                val proxy = payload as gb.x_2

                val eventTime = proxy.L()
                // Records an event through `Q` using the current event time from `L()`, and then
                // calls `o.d()`.
                proxy.Q(eventTime, 1028, p1_2(eventTime, 11))

                proxy.o.d()
            }

            12 -> {
                val proxy = payload as ic.d0_2
                proxy.c0 = true
            }

            13-> {
                val forwarder = payload as com.google.android.exoplayer2.source.hls.l_2.a_2

                forwarder.b()

            }

            14->{
                com.google.android.exoplayer2.source.rtsp.f_2.a(payload as com.google.android.exoplayer2.source.rtsp.f_2)
            }


            15 -> {
                val proxy = payload as com.google.android.exoplayer2.ui.d_2
                proxy.o()
            }

            16->{
                   val forwarder = payload as cd.m_2
                    forwarder.n.start()

            }
            17->{
                // Creates the target schema with plain CREATE statements, which fail if a table or
                // index already exists. The two target_documents keys let rows be found by target
                // and by path.
                val db_: SQLiteDatabase = (payload as ei.q0_2).a
                db_.execSQL("CREATE TABLE targets ("
                    + "target_id INTEGER PRIMARY KEY"
                    + ", canonical_id TEXT"
                    + ", snapshot_version_seconds INTEGER"
                    + ", snapshot_version_nanos INTEGER"
                    + ", resume_token BLOB"
                    + ", last_listen_sequence_number INTEGER"
                    + ",target_proto BLOB"
                    + ")")
                db_.execSQL("CREATE INDEX query_targets ON targets (canonical_id, target_id)")
                db_.execSQL(
                    ("CREATE TABLE target_globals ("
                            +       "highest_target_id INTEGER, "
                            +       "highest_listen_sequence_number INTEGER, "
                            +       "last_remote_snapshot_version_seconds INTEGER, "
                            +       "last_remote_snapshot_version_nanos INTEGER"
                            +     ")"))
                db_.execSQL(
                    ("CREATE TABLE target_documents ("
                            +       "target_id INTEGER, "
                            +       "path TEXT, "
                            +       "PRIMARY KEY (target_id, path)"
                            +     ")"))
                db_.execSQL(
                    ("CREATE INDEX document_targets ON target_documents (path, target_id)"))

            }

            18->{
                // Requires the stream to be in Backoff, moves it to Initial and restarts it with
                // `f()`. The stream must then report started through `d()`.
                val abstractStream = payload as hi.a_2
                val state = abstractStream.g
                m8.w_2.U(state == hi.v_2.Backoff, "State should still be backoff but was %s", state)
                abstractStream.g = hi.v_2.Initial
                abstractStream.f()
                m8.w_2.U(abstractStream.d(), "Stream should have started")
            }


            19 -> {
                // Rethrows the payload on the thread running this runnable.
                val exception = payload as RuntimeException
                throw exception
            }

            20 -> {
                val proxy = payload as DashboardActivity.DashboardCallback
                proxy.`this$0`.isBusy = false
            }


            21->{
                // Logs the current position ("null" without a player). It seeks to 300000 when the
                // converted duration is at least 330000, and to 0 otherwise, then starts playback.
                val controlPreviewSimpleExoPlayer = payload as ExpandNetworkController

                val oj = controlPreviewSimpleExoPlayer.simpleExoPlayer

                timber.log.Timber.d("simpleExoPlayer: currentPosition: ${oj?.currentPosition?.toString() ?: "null"}")
                try {
                    val currentPosition: Long = if (wg.a_2.v((controlPreviewSimpleExoPlayer.getAdapter().getItem(controlPreviewSimpleExoPlayer.position) as VideoItem).duration) >= 330000L) {
                        300000L
                    }
                    else
                    {
                        0L
                    }
                    timber.log.Timber.d("simpleExoPlayer: seekTo: " + currentPosition.toString())

                    // Seeking happens before `startPlayback`; with a null player, only the start
                    // call runs.
                    controlPreviewSimpleExoPlayer.simpleExoPlayer?.x(currentPosition)

                    controlPreviewSimpleExoPlayer.startPlayback()

                } catch (e: Exception) {
                }

            }

            22-> {
                val call = payload as retrofit2.Response<*>
                // The flag is set only when the call succeeded with a non-null body.
                if (call.isSuccessful) {

                    if (call.body() != null) {
                        PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)

                    }
                }
            }

            23->{
                val controllerBinding = payload as SnippetAdapter.SnippetViewHolder

                    // The player's constraints are copied from the layout, changed and applied
                    // back. A width of 0 with widthPercent 0.4 sizes the player to 40% of its
                    // parent.
                    val constraintSet = androidx.constraintlayout.widget.ConstraintSet()
                val constraintLayout: ConstraintLayout = controllerBinding.constraintLayout

                    constraintSet.clone(constraintLayout)
                    constraintSet.getConstraint(R.id.snippet_exo_player).layout.mWidth = 0
                    constraintSet.getConstraint(R.id.snippet_exo_player).layout.widthPercent = 0.4f
                    constraintSet.applyTo(constraintLayout)
            }
            24->{
                val bottomSheet = payload as ListBottomSheet
                // With no adapter set, nothing is refreshed.
                bottomSheet.adapter?.notifyDataSetChanged()
            }
            25->{
                val verifyActivity = payload as VerifyActivity
                ToastUtils.showToast(verifyActivity, "Invalid OTP")
            }
            26->{
                // For each stored session, builds a pinned, authenticating HTTP client and a
                // Retrofit service, then verifies credentials synchronously, blocking this thread.
                // Network and runtime errors are ignored, but a null session throws and skips the
                // time update at the end.
                val t = payload as uq.g_2
                val sessionManager = t.c as com.twitter.sdk.android.core.g_2
                sessionManager.d()
                for (sess in Collections.unmodifiableMap(sessionManager.c).values) {
                    val twitterSession = sess as com.twitter.sdk.android.core.u_2?
                    val authConfig = com.twitter.sdk.android.core.s_2.c().d
                    if (twitterSession == null) {
                        throw IllegalArgumentException("Session must not be null.")
                    }
                    val client = OkHttpClient.Builder().certificatePinner(vq.e.a())
                        .addInterceptor(vq.d_2(twitterSession, authConfig)).build()

                    // A fresh map is made for each session, so a new AccountService is created
                    // every time.
                    val services = ConcurrentHashMap<Class<*>, Any>()

                    val retrofitBuilder = retrofit2.b0_2.b_2()
                    Objects.requireNonNull(client, "client == null")
                    retrofitBuilder.b = client
                    retrofitBuilder.b("https://api.twitter.com")
                    val gBuilder = com.google.gson.d_2()

                    gBuilder.c(SafeListAdapter())
                    gBuilder.c(SafeMapAdapter())
                    gBuilder.b(BindingValuesAdapter(), com.twitter.sdk.android.core.models.c_2::class.java)
                    val gson: Gson = gBuilder.a()
                    retrofitBuilder.a(wv.a_2(gson))
                    val retrofit = retrofitBuilder.c()
                    if (!services.contains(AccountService::class.java)) {
                        services.putIfAbsent(AccountService::class.java, retrofit.b(AccountService::class.java))
                    }
                    val accountService = services[AccountService::class.java] as AccountService
                    try {
                        accountService.verifyCredentials(true, false, false).execute()
                    } catch (xyz:IOException) {
                    } catch (ignore:RuntimeException) {

                    }
                }

                val tHelper = t.a
                val time = System.currentTimeMillis()
                // Clears `a` and records the current time in `b` under the helper's lock, after
                // all sessions have been checked.
                synchronized(tHelper) {
                    tHelper.a = false
                    tHelper.b = time
                }
            }
            27->{
                // Creates an audio switch from the controller's context and the lazily held
                // listener and device list, then stores it on the controller. A state that
                // `b0_2.f` maps to anything but 2 is logged as a redundant start. Otherwise the
                // switch is registered through `c.b` and its state is set to 1. `c()` runs in both
                // cases.
                val controller = payload as rs.d_2
                val focusChangeListener: AudioManager.OnAudioFocusChangeListener = rs.d_2.d.value
                val preferredDevices = rs.d_2.f.value
                val context: Context = controller.a_5
                val audioSwitch = oq.e(context, focusChangeListener, preferredDevices)
                controller.b_4 = audioSwitch
                val deviceListener = rs.d_2.e.value
                audioSwitch.a_5 = deviceListener

                if (b0_2.f(audioSwitch.b_4) != 2) {
                    audioSwitch.h.a(
                        "AudioSwitch",
                        "Redundant start() invocation while already in the started or activated state"
                    )
                } else {
                    audioSwitch.c.b(audioSwitch)
                    audioSwitch.b_4 = 1
                }
                audioSwitch.c()
            }
            else -> {
                // Any selector not matched above is treated as a `vs.g_2` target, and `e()` is
                // called on it.
                val target = payload as vs.g_2
                target.e()

            }
        }

    }
}
