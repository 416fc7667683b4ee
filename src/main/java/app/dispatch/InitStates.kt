package app.dispatch

import app.dispatch2.AnalyticsTracker

/**
 * Case index of the camera system's init state ([core.CameraCloseHandler.state]) for the shutdown
 * switch: uninitialized 0, initializing 1, initializing failed or initialized 2, shut down 3.
 */
fun AnalyticsTracker.ordinal(state: Int): Int = when (state) {
    0 -> 0
    1 -> 1
    2, 3 -> 2
    else -> 3
}
