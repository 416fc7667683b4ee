package util

import android.os.Build

/** Facts about the device the app runs on. */
object DeviceInfo {
    /** The Android API level. */
    @JvmField
    val sdkInt: Int = Build.VERSION.SDK_INT
}
