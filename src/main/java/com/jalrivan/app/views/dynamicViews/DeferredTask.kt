/*
 * A Runnable that stores a target object, an integer kind and a payload, and performs one deferred
 * action when run. run() casts the target and payload to the types its kind expects. Kind 0 fills
 * in a post's link preview, kind 1 runs a sequence of activity-start steps that can stop early,
 * and kind 3 runs a task before notifying a callback. Kinds 2, 4, 5 and every other value hand the
 * payload to calls on the target.
 */
package com.jalrivan.app.views.dynamicViews

import android.content.Context
import android.view.View
import app.clicks.ClickDispatcher
import callbacks.CompletionCallback
import com.bumptech.glide.Glide
import com.facebook.react.bridge.Callback
import com.jalrivan.app.R
import com.oney.WebRTCModule.WebRTCModule
import beldetro.webrtc.VideoFileRenderer
import beldetro.webrtc.VideoFrame
import imaging.ImageOptions
import sync.DataSyncPolicy

/**
 * Callers must pair each kind with matching target and payload types; a mismatch throws
 * ClassCastException at the cast inside run.
 */
class DeferredTask(
    val target: Any,
    val kind: Int,
    val payload: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val view = target as PostTextViewHolder
                val message = payload as String
                if (view.thumbnailUrl != null) {
                    // Hidden first, then set again by the link check below, so only that check
                    // decides whether the overlay ends up visible.
                    view.overlayView.visibility = View.GONE
                    // The overlay is only shown for links that are neither YouTube nor local
                    if (!view.thumbnailUrl!!.contains("youtube") && !view.thumbnailUrl!!.contains("youtu.be") && !message.contains("http://localhost")) {
                        view.overlayView.visibility = View.VISIBLE
                    } else {
                        view.overlayView.visibility = View.GONE
                    }
                    // Clips the thumbnail's drawing to the view's outline.
                    view.thumbnailView.clipToOutline = true
                    // Loading with the application context means the request is not tied to the
                    // lifetime of the view's own context.
                    Glide.with(view.context.applicationContext)
                        .load(view.thumbnailUrl).s(R.drawable.shape_placeholder).j(R.drawable.shape_placeholder).g(ImageOptions.DEFAULT)
                        .R(view.thumbnailView)
                    view.titleView.text = view.title
                    view.descriptionView.text = view.description
                    view.linkView.text = view.linkText
                    view.thumbnailView.setOnClickListener(ClickDispatcher(view, 13))
                } else {
                    view.overlayView.visibility = View.GONE
                }
                // The message is styled in both branches, whether or not a preview was shown.
                view.safelyStyleText(message)
            }
            1 -> {
                val manager = target as com.moengage.core.internal.f_2
                val activity = payload as Context
                val lifecycleHandler = manager.h
                val instance = lifecycleHandler.a
                // Any Exception from these steps is caught and logged, so a failure here never
                // propagates out of run.
                try {
                    instance.logger.log(message = com.moengage.core.internal.lifecycle.j_2(lifecycleHandler))
                    lifecycleHandler.d(activity)
                    // When this check fails, the method logs and returns before any later step
                    // runs; the app-enabled check below stops early in the same way.
                    if (!com.moengage.core.internal.utils.b_2.o(activity, instance)) {
                        instance.logger.log(message = com.moengage.core.internal.lifecycle.k_2(lifecycleHandler))
                        return
                    }
                    com.moengage.core.internal.u_2.d(instance).b(activity)
                    if (!instance.remoteConfig.isAppEnabled) {
                        instance.logger.log(message = com.moengage.core.internal.lifecycle.l_2(lifecycleHandler))
                        return
                    }
                    val eventAttributes = com.moengage.core.c_2()
                    val appId = instance.meta.appId
                    val appInstance = com.moengage.core.internal.z_2.b(appId)
                    // The start event is recorded only when the lookup by appId finds an instance;
                    // otherwise that step is skipped and the rest still runs.
                    if (appInstance != null) {
                        com.moengage.core.internal.u_2.d(appInstance).c(activity, eventAttributes, "EVENT_ACTION_ACTIVITY_START")
                    }
                    lifecycleHandler.a(activity)
                    val repository = com.moengage.core.internal.u_2.f(activity, instance)
                    repository.V()
                    lifecycleHandler.c(activity)
                    // When S() is true, the sync policy in the init config is replaced with
                    // DataSyncPolicy(5, true).
                    if (repository.S()) {
                        val initConfig = instance.initConfig
                        initConfig.e = DataSyncPolicy(5, true)
                    }
                    // The repository is fetched again rather than reusing the earlier one. The
                    // threshold is 3,600,000 ms: with a stored time of 1,000,000 and a current
                    // time of 4,700,000, the left side is 4,600,000, which is less than the
                    // current time, so m() runs.
                    val latestRepository = com.moengage.core.internal.u_2.f(activity, instance)
                    // The stored time is more than one hour old
                    if (60 * 60L * 1000 + latestRepository.z() < System.currentTimeMillis()) {
                        latestRepository.m()
                    }
                } catch (e: Exception) {
                    instance.logger.log(1, e, com.moengage.core.internal.lifecycle.m_2(lifecycleHandler))
                }
            }
            2 -> {
                val manager = target as com.moengage.core.internal.data.reports.g_2
                val activity = payload as Context
                // a is called before c on the same context.
                manager.a(activity)
                manager.c(activity)
            }
            3 -> {
                val task = target as com.moengage.core.internal.executor.a_2
                val callback = payload as CompletionCallback
                // The task's work runs synchronously on this thread, so the callback receives the
                // task only after that work has returned.
                task.c.run()
                callback.invoke(task)
            }
            4 -> {
                val target = target as WebRTCModule
                val callback = payload as Callback
                WebRTCModule.g(target, callback)
            }
            5 -> {
                val target = target as WebRTCModule
                val uuid = payload as String
                WebRTCModule.l(target, uuid)
            }
            else -> {
                val target = target as VideoFileRenderer
                val videoFrame = payload as VideoFrame
                VideoFileRenderer.d(target, videoFrame)
            }
        }
    }
}
