/*
 * Adds two default headers. Content-Type is set to JSON. A user-agent header carries a JSON object
 * that describes the device. The object holds the first non-loopback IPv4 address, the default
 * locale's country, a fixed platform name, and a device name built from the build manufacturer and
 * model. A SocketException while listing interfaces is printed and leaves the address unset.
 */
package app.httpclient

import android.os.Build
import app.core2.CommonUtils
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import org.json.JSONObject
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Locale

internal object DeviceUserAgentConfigurer : Function1<DefaultRequest.DefaultRequestBuilder, Unit> {
    override fun invoke(option: DefaultRequest.DefaultRequestBuilder) {
        option.header(
            HttpHeaders.ContentType,
            ContentType.Application.Json,
        )
        val json = JSONObject()
        json.put(
            "ip_address",
            run {
                // First non-loopback IPv4 address found on any interface
                var ipAddress: String? = null
                // Interfaces and their addresses are checked in the order the system lists them,
                // so that order decides which IPv4 address wins when several exist.
                try {
                    val en = NetworkInterface.getNetworkInterfaces()
                    search@ while (en.hasMoreElements()) {
                        val nextElement = en.nextElement()
                        val enumIpAddr = nextElement.inetAddresses
                        while (enumIpAddr.hasMoreElements()) {
                            val inetAddress = enumIpAddr.nextElement()
                            if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                                ipAddress = inetAddress.hostAddress
                                // The labelled break leaves both loops at the first match, so
                                // later addresses and interfaces are never inspected.
                                break@search
                            }
                        }
                    }
                } catch (ex: SocketException) {
                    ex.printStackTrace()
                }
                // A null value makes JSONObject.put remove the key, so ip_address is left out of
                // the header instead of appearing as null.
                ipAddress
            },
        )
        json.put(
            "country",
            Locale.getDefault().country,
        )
        json.put(
            "platform",
            "Android",
        )
        json.put(
            "device_name",
            run {
                // The prefix check is case-sensitive. Manufacturer Google with model Google Pixel
                // gives Google Pixel. Manufacturer samsung with model Samsung X gives samsung
                // Samsung X.
                val manufacturer = Build.MANUFACTURER
                val model = Build.MODEL
                // Model alone when model.startsWith(manufacturer, false) holds; otherwise manufacturer, a
                // space and model are joined.
                if (model.startsWith(manufacturer, false)) model else CommonUtils.join(manufacturer, " ", model)
            },
        )
        // Calling toString with no indent gives compact JSON without line breaks, which keeps the
        // header value on one line.
        val deviceInfo = json.toString()
        // HTTP header names are case-insensitive, so this lowercase name fills the standard
        // User-Agent header.
        option.header("user-agent", deviceInfo)
    }
}
