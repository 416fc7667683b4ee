package helpers

import app.util3.AppHelper
import com.google.gson.JsonObject

/** The device description the sign-in endpoints take. */
object DeviceInfoHelper {
    fun buildDeviceInfo(isLoggedIn: Boolean = false): JsonObject = AppHelper.createDeviceInfo(isLoggedIn = isLoggedIn)
}
