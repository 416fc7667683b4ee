package capture

import android.hardware.camera2.CameraDevice

/** Camera device callbacks posted to their executor (CameraX's CameraDeviceStateCallbacks). */
object DeviceCallbacks {
    /** The device callback an onClosed event goes to. */
    class ClosedHolder(@JvmField val callback: CameraDevice.StateCallback)
}
