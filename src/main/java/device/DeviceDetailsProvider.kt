package device

import app.util3.AppHelper
import com.google.gson.JsonObject

/** The device-info JSON object (brand, model, OS and app version) that sync requests carry. */
object DeviceDetailsProvider {

    @JvmStatic
    fun getDeviceDetails(): JsonObject = AppHelper.createDeviceInfo()
}
