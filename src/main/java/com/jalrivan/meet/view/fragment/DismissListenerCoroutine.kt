/*
 * Waits 800 ms, then asks the room fragment's primary adapter to refresh its layout.
 */
package com.jalrivan.meet.view.fragment

import kotlinx.coroutines.delay

class DismissListenerCoroutine(private val roomFragment: RoomFragment) { suspend operator fun invoke() { delay(800)
        roomFragment.primaryAdapter.refreshLayout() } }
