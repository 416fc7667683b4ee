package com.jalrivan.app

/**
 * Test support: Butter Knife's click debounce flag is static and is set again only by a runnable
 * posted to the main looper, so a click left pending by an earlier test would swallow the next one.
 */
object ButterKnifeClicks {
    fun enable() = butterknife.internal.DebouncingOnClickListener::class.java.getDeclaredField("enabled")
        .apply { isAccessible = true }.setBoolean(null, true)
}
