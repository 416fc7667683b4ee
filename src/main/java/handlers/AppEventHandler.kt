package handlers

import com.google.common.base.Preconditions
import com.jalrivan.app.api.search.SearchEndPoint
import com.jalrivan.app.scrolls.api.ScrollsEndPoint
import com.jalrivan.app.showcase.ShowcaseHighlightsService
import domain.MeetingRepository
import source.RemoteSource as NotificationRepository
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * What data holds depends on kind. Each method casts data to the type its kind implies, so calling
 * a method meant for another kind throws ClassCastException.
 */
class AppEventHandler {
    @JvmField
    var data: Any?

    // Selects the role this instance plays and with it the type held in data.
    @JvmField
    val kind: Int

    /** The endpoint or repository this handler wraps (the same as [data]); callers cast it to their kind's type. */
    val service: Any?
        get() = data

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
        Preconditions.checkState(data === current)
    }

    override fun toString(): String {
        return when (this.kind) {
            14 -> "AccountMeta(appId='${this.data}')"
            else -> super.toString()
        }
    }
}
