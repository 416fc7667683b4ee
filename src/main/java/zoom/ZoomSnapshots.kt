package zoom

import app.bridge.ZoomState

/** Takes snapshots of a changing zoom state. */
object ZoomSnapshots {
    @JvmStatic
    fun of(state: ZoomState): ZoomSnapshot = ZoomSnapshot(state.ratio())
}
