package com.jalrivan.app.utils

import app.util3.Analytics

/** Reports that a piece of content (by its tracking key) was seen in a list. */
object ContentTracker {

    /** Sends a "content_view" event for [key]. Callers make sure each item reports once. */
    @JvmStatic
    fun track(key: String) {
        Analytics.trackEvent("content_view", key)
    }
}
