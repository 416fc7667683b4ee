package com.jalrivan.app.roundtable.activities

import android.widget.Button
import app.core2.LogPayload
import app.logging.LogBuffer
import app.logging.LogEntry
import app.logging.LogLevelNames
import app.util3.Analytics
import app.util5.AppUtils
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.jalrivan.app.R
import com.jalrivan.app.utils.PrefsHelper
import com.oney.WebRTCModule.WebRTCModule
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject
import com.jalrivan.app.utils.ToastUtils

/**
 * One Runnable shape serves three unrelated jobs. The constructor used sets variant, and run()
 * casts target, extra and payload back to the types that constructor stored. Each constructor and
 * its branch in run() must change together, or the casts throw ClassCastException.
 */
class ResponseRunnable : Runnable {
    val variant: Int
    val code: Int
    val target: Any?
    val extra: Any?
    val payload: Any?

    constructor(
        targetRef: LogBuffer,
        level: Int,
        message: String,
        throwable: Throwable?
    ) {
        // Variant 1 buffers a log line. code carries the log level, and extra carries the
        // throwable, which may be null.
        variant = 1
        target = targetRef
        code = level
        payload = message
        extra = throwable
    }

    constructor(
        module: WebRTCModule,
        statusCode: Int,
        cb: Callback,
        params: ReadableMap
    ) {
        // Variant 2 lands in the else branch of run(), so any variant other than 0 or 1 is treated
        // as a WebRTC call.
        variant = 2
        target = module
        code = statusCode
        extra = cb
        payload = params
    }

    constructor(
        statusCode: Int,
        targetRef: PlayRTRecordings,
        type: Ref.ObjectRef<String>,
        response: String
    ) {
        // Variant 0 applies a follow or unfollow response. type is a Ref.ObjectRef holder, so its
        // element is read when run() executes, not when this runnable is built.
        variant = 0
        code = statusCode
        target = targetRef
        extra = type
        payload = response
    }

    override fun run() {
        when (variant) {
            0 -> {
                val targetRef = target as PlayRTRecordings
                @Suppress("UNCHECKED_CAST")
                val type = extra as Ref.ObjectRef<String>
                val response = payload as String
                when (code) {
                    200 -> {
                        PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)
                        // The toggle must come first. The button update and the isFollowing test
                        // below read the new value, and each 200 flips the state once.
                        targetRef.isFollowing = !targetRef.isFollowing
                        targetRef.updateFollowButton()
                        // The count moves by one according to the request type, not the response
                        // body. For example, 10 becomes 9 when type.element is "unfollow", and 11
                        // for any other value.
                        targetRef.followersCount =
                            if (type.element == "unfollow") targetRef.followersCount - 1
                            else targetRef.followersCount + 1
                        targetRef.updateFollowersText()

                        // Tested after the toggle, so true here means the request just made was a
                        // follow.
                        if (targetRef.isFollowing) {
                            Analytics.logEvent(
                                targetRef.eventCategory,
                                targetRef.eventLabel,
                                "Follow",
                                targetRef,
                                ""
                            )
                            val btnFollow = targetRef.findCachedViewById(R.id.btnFollow) as Button
                            btnFollow.setText(R.string.following)
                        } else {
                            Analytics.logEvent(
                                targetRef.eventCategory,
                                targetRef.eventLabel,
                                "UnFollow",
                                targetRef,
                                ""
                            )
                            val btnFollow = targetRef.findCachedViewById(R.id.btnFollow) as Button
                            btnFollow.setText(R.string.follow)
                        }
                    }

                    204 -> {
                        targetRef.let {
                            ToastUtils.show(
                                it,
                                it.getString(R.string.error_empty_data)
                            )
                        }
                    }

                    252 -> {
                        targetRef.let {
                            ToastUtils.show(
                                it,
                                it.getString(R.string.error_send_correct_params)
                            )
                        }
                    }

                    else -> {
                        // Any other status toasts the body's "message". A non-JSON body, or one
                        // without "message", only prints the JSONException, and no toast appears.
                        try {
                            val jsonObject = JSONObject(response)
                            ToastUtils.show(targetRef, jsonObject.getString("message"))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            1 -> {
                val targetRef = target as LogBuffer
                val message = payload as String
                val t = extra as Throwable?
                synchronized(targetRef.lock) {
                    // This runs under targetRef.lock, so entries and count change together. Any
                    // exception inside is swallowed, so a failed add leaves no trace.
                    try {
                        // Empty or whitespace-only messages are dropped and do not count toward
                        // the flush.
                        if (!message.isNullOrBlank()) {
                            // Levels missing from LogLevelNames.names are recorded as "verbose".
                            val levelStr = LogLevelNames.names[code] ?: "verbose"

                            targetRef.entries.add(
                                LogEntry(
                                    level = levelStr,
                                    timestamp = AppUtils.getCurrentDate(),
                                    data = LogPayload(
                                        flag = 1,
                                        msg = message,
                                        throwable = android.util.Log.getStackTraceString(t)
                                    )
                                )
                            )

                            // The count is bumped only after add succeeds, so an exception while
                            // building the LogEntry leaves it unchanged.
                            targetRef.count++

                            // flush once 30 entries are buffered
                            targetRef.count.let { count ->
                                if (count == 30) {
                                    targetRef.flush()
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            else -> {
                val module = target as WebRTCModule
                val cb = extra as Callback
                val params = payload as ReadableMap
                WebRTCModule.h(module, code, cb, params)
            }
        }
    }
}
