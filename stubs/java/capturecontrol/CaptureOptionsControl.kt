// Stand-in: CameraX camera2's capture-request options control (Camera2CameraControl, internal) under the name the
// app's merged code uses; only the member it reads: the executor its updates run on.
package capturecontrol

import java.util.concurrent.Executor

class CaptureOptionsControl(@JvmField val executor: Executor)
