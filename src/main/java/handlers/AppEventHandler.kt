package handlers

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import auth.AuthHandler
import com.google.android.play.core.assetpacks.u_2
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.f0_2
import com.jalrivan.app.api.search.SearchEndPoint
import com.jalrivan.app.scrolls.api.ScrollsEndPoint
import com.jalrivan.app.showcase.ShowcaseHighlightsService
import common.Checks
import connector.AnalyticsClient
import crashlog.EventLogger
import io.grpc.internal.LongCounter
import listeners.CompletionListener
import domain.MeetingRepository
import source.RemoteSource as NotificationRepository
import storage.AppFiles
import com.google.android.gms.tasks.OnSuccessListener
import utils.CommonUtils
import java.io.File
import java.io.FileInputStream
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Scanner
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

/**
 * What data holds depends on kind. Each method casts data to the type its kind implies, so calling
 * a method meant for another kind throws ClassCastException.
 */
class AppEventHandler : OnSuccessListener<Any?>, EventLogger, CompletionListener, LongCounter {
    @JvmField
    var data: Any?

    // Selects the role this instance plays and with it the type held in data.
    @JvmField
    val kind: Int

    constructor(searchEndPoint: SearchEndPoint?) {
        this.data = searchEndPoint
        this.kind = 8
    }

    constructor(scrollsEndPoint: ScrollsEndPoint) {
        this.data = scrollsEndPoint
        this.kind = 9
    }

    constructor(showcaseHighlightsService: ShowcaseHighlightsService) {
        this.data = showcaseHighlightsService
        this.kind = 10
    }

    constructor(data: Any?, kind: Int) {
        this.kind = kind
        this.data = data
    }

    constructor(meetingRepository: MeetingRepository) {
        this.data = meetingRepository
        this.kind = 12
    }

    constructor(notificationRepository: NotificationRepository) {
        this.data = notificationRepository
        this.kind = 13
    }

    constructor(appId: String) {
        this.data = appId
        this.kind = 14
    }

    /**
     * Kinds 15 to 18 start with an empty container. Any other kind leaves data null, which
     * ensureMainThread needs in order to record the first thread.
     */
    constructor(kind: Int) {
        when (kind) {
            15 -> this.data = LinkedHashSet<Any?>()
            16 -> this.data = AtomicReference<Any?>(null)
            17 -> this.data = AtomicLong()
            18 -> this.data = ArrayList<Any?>()
            else -> this.data = null
        }
        this.kind = kind
    }

    // Remembers the first calling thread and checks that later calls come from it.
    fun ensureMainThread() {
        val current = Thread.currentThread()
        if (data == null) {
            data = current
        }
        Checks.checkState(data === current)
    }

    fun authorize(activity: Activity?, authHandler: AuthHandler?): Boolean {
        // Only valid for kind 16.
        val authHandlerRef = this.data as AtomicReference<Any?>
        // Refuses at once while another handler is pending.
        if (authHandlerRef.get() != null) {
            val logger = com.twitter.sdk.android.core.j_2.c()
            logger.d("Authorize already in progress")
            return false
        }
        if (!authHandler!!.authorize(activity)) {
            return false
        }
        var updated = false
        // Retries until this handler is stored, or stops once another thread has stored one first.
        while (!updated) {
            updated = authHandlerRef.compareAndSet(null, authHandler)
            if (!updated && authHandlerRef.get() != null) {
                break
            }
        }
        // False means another authorization won the race.
        if (!updated) {
            com.twitter.sdk.android.core.j_2.c().d("Failed to update authHandler, authorize already in progress.")
        }
        return updated
    }

    fun loadCachedSettings(): JSONObject? {
        // Level 3 is Log.DEBUG and level 2 is Log.VERBOSE.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var fileInputStream: FileInputStream? = null
        return try {
            val settingsFile = File(AppFiles(this.data as Context?).getDirectory(), "com.crashlytics.settings.json")
            if (!settingsFile.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
            fileInputStream = FileInputStream(settingsFile)
            // The \A delimiter matches only the start of input, so next() returns the whole file.
            val scanner = Scanner(fileInputStream).useDelimiter("\\A")
            // An empty file yields "", which JSONObject rejects, so it ends up as null.
            val settingsJson = if (scanner.hasNext()) scanner.next() else ""
            JSONObject(settingsJson)
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            null
        } finally {
            // Runs on every path, including the early return where the stream was never opened.
            CommonUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.")
        }
    }

    override fun logEvent(bundle: Bundle?) {
        val analyticsConnector = this.data as AnalyticsClient
        analyticsConnector.logEvent("clx", "_ae", bundle)
    }

    override fun onSuccess(obj: Any?) {
        when (this.kind) {
            // An old pack file is deleted only if its name is not in the success list and its
            // version differs from the new one.
            3 -> {
                val downloadedPackInfo = this.data as u_2
                val successFileNameSet = obj as List<*>?
                val newVersion = downloadedPackInfo.b.a()
                for (oldPackFile in downloadedPackInfo.c() as ArrayList<File>) {
                    if (!successFileNameSet!!.contains(oldPackFile.getName()) && u_2.b(oldPackFile) != newVersion) {
                        u_2.f(oldPackFile)
                    }
                }
            }
            else -> {
                val messaging = this.data as FirebaseMessaging
                val subscriber = obj as f0_2?
                val autoInit = messaging.g
                // A null c falls back to messaging.a.g().
                val enabled = synchronized(autoInit) {
                    autoInit.a()
                    autoInit.c ?: messaging.a.g()
                }
                if (enabled && subscriber!!.i.a() != null) {
                    val syncRunning = synchronized(subscriber) {
                        subscriber.h
                    }
                    // Starts a sync only when none is already running.
                    if (!syncRunning) {
                        subscriber.f(0L)
                    }
                }
            }
        }
    }

    override fun toString(): String {
        return when (this.kind) {
            14 -> "AccountMeta(appId='${this.data}')"
            else -> super.toString()
        }
    }

    override fun add(delta: Long) {
        (this.data as AtomicLong).getAndAdd(1L)
    }
}
