package app.dispatch2

/**
 * A camera-control task as ActionDispatcher hands it to the control's executor; kind 2 applies the zoom ratio of
 * [zoomState] to [control] and then completes [completer].
 */
class n_2(
    @JvmField val kind: Int,
    private val control: i2_2,
    private val completer: l1.b_2.a_2<Any?>,
    private val zoomState: v.j1_2
) : Runnable {
    override fun run() {
        control.zoomRatio = zoomState.zoomRatio
        completer.set(null)
    }
}
