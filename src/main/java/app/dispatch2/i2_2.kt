package app.dispatch2

import java.util.concurrent.Executor

/**
 * The camera control (CameraX camera2's Camera2CameraControlImpl) as ActionDispatcher names it: the executor its
 * work runs on ([b]) and the zoom ratio last applied.
 */
class i2_2(@JvmField val b: Executor) {
    @JvmField var zoomRatio = 1.0f
}
