/*
 * Drives TimerViewModel's countdown on Robolectric's paused main looper. It collects timerFlow in
 * a MainScope and advances the fake clock step by step, checking after each step which values have
 * been emitted.
 */
package com.jalrivan.app.rt.viewmodel

import android.os.Looper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The round table's waiting countdown: one value a second down to 0, then -1. */
@RunWith(RobolectricTestRunner::class)
class CountdownTimerCoroutineTest {

    @Test
    fun countsDownOnceASecondAndEndsWithMinusOne() {
        val viewModel = TimerViewModel()
        val seen = mutableListOf<Long>()
        val scope = MainScope()
        scope.launch { viewModel.timerFlow().collect { seen += it } }

        // startTimer(2) is expected to emit 2 at once, then 1 at 1 s, 0 at 2 s and -1 at 3 s.
        viewModel.startTimer(2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(2L), seen)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(2L, 1L), seen)

        // Three more seconds reach 4 s: 0 and -1 arrive, and the extra second shows that nothing
        // follows -1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(listOf(2L, 1L, 0L, -1L), seen)
        // Cancelling the scope stops the collector, which would otherwise keep running after the
        // test.
        scope.cancel()
    }
}
