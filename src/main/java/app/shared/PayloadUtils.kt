package app.shared

import android.content.Context
import android.os.Looper
import app.core.util.MultiDelegate
import app.core2.CameraSession
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter
import com.google.android.gms.internal.measurement.a5_2
import com.moengage.core.Properties
import com.moengage.core.internal.data.f_2
import com.moengage.core.internal.data.h_2
import com.moengage.core.internal.data.i_2
import com.moengage.core.internal.initialisation.a_2
import com.moengage.core.internal.utils.k_2
import com.moengage.inapp.internal.t1_2
import com.moengage.pushbase.internal.d_2
import java.time.format.DateTimeFormatterBuilder
import java.time.format.TextStyle
import java.time.DayOfWeek
import geo.GeoLocation
import hashing.HashCombiner
import inapp2.WaitingRoomFragment
import logger.Logger
import org.json.JSONException
import org.json.JSONObject
import push.NotificationPayload
import java.time.temporal.ChronoField
import java.util.Locale

/**
 * Also acts as a WeekDayFormatter; the constructor arguments are accepted but not stored, so every
 * instance behaves the same.
 */
class PayloadUtils() : WeekDayFormatter {

    @Suppress("UNUSED_PARAMETER")
    constructor(combiner: HashCombiner) : this()

    @Suppress("UNUSED_PARAMETER")
    constructor(mode: Int) : this() {
        a5_2.f
    }

    companion object {

        @JvmField
        var instance: PayloadUtils? = null

        @JvmStatic
        fun isPushEnabled(context: Context, sdkInstance: CameraSession): Boolean {
            val configurationProvider = d_2.b(context, sdkInstance)
            return configurationProvider.d()
        }

        /**
         * A value of -1 means it is not set.
         */
        @JvmStatic
        fun hasSyncInterval(config: a_2): Boolean {
            val interval = config.d.b.a
            return interval != -1
        }

        @JvmStatic
        fun isSilentNotification(pushPayload: NotificationPayload): Boolean {
            return pushPayload.notificationType ==
                    "gcm_silentNotification"
        }

        @JvmStatic
        fun isDeliverable(pushPayload: NotificationPayload): Boolean {
            // All three must be non-blank. Both parts of content are cast to String, so a
            // non-String part throws ClassCastException instead of returning false.
            return (pushPayload.id.isNotBlank() && (pushPayload.content.first as String).isNotBlank() && (pushPayload.content.second as String).isNotBlank())
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseProperties(
            stringAttributes: String?, geoAttributes: String?, dateAttributes: String?,
            isCommitRequired: Boolean
        ): Properties {
            val builder = Properties()

            // Each of the three inputs is parsed only when it is non-blank and passes t1_2.g;
            // otherwise that group is skipped without error.
            if (!stringAttributes.isNullOrBlank() && t1_2.g(stringAttributes)) {
                val attributesObject = JSONObject(stringAttributes)

                val keys = attributesObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()

                    if (key.isNullOrBlank()) {
                        continue
                    }

                    // Values go in as JSONObject.get returns them (String, Number, Boolean, nested
                    // JSON or JSONObject.NULL), with no conversion.
                    builder.addAttribute(attributesObject.get(key), key)
                }
            }

            if (!geoAttributes.isNullOrBlank() && t1_2.g(geoAttributes)) {
                val attributesObject = JSONObject(geoAttributes)

                val keys = attributesObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()

                    // Each value must be a JSON object with numeric latitude and longitude.
                    // Otherwise the cast or getDouble throws, which ends the whole parse, even for
                    // a blank key.
                    val locationObject = attributesObject.get(key) as JSONObject
                    if (key.isNullOrBlank()) {
                        continue
                    }

                    val location = GeoLocation(
                        locationObject.getDouble("latitude"),
                        locationObject.getDouble("longitude")
                    )
                    builder.addAttribute(location, key)
                }
            }

            if (!dateAttributes.isNullOrBlank() && t1_2.g(dateAttributes)) {
                val attributesObject = JSONObject(dateAttributes)

                val keys = attributesObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    if (key.isNullOrBlank()) {
                        continue
                    }

                    // getString gives the value's string form, so a number here reaches the date
                    // parser as text.
                    val timeString = attributesObject.getString(key)
                    if (key.isBlank()) {
                        continue
                    }

                    val attributes = builder.a
                    // A bad date is logged and skipped, so one failure does not drop the other
                    // date attributes.
                    try {
                        f_2.g(key)
                        if (timeString.isBlank()) {
                            Logger.Printer.print(2, h_2(attributes), 2)
                        }
                        attributes.c(k_2.d(timeString).time, key)
                    } catch (e: Exception) {
                        Logger.Printer.printError(1, e, i_2(attributes))
                    }
                }

            }

            // Without the flag, the builder is returned uncommitted.
            if (isCommitRequired) {
                builder.b()
            }
            return builder
        }

        @JvmStatic
        fun isMainThread(): Boolean {
            // False on any thread without a Looper, because myLooper() returns null there.
            return Looper.myLooper() == Looper.getMainLooper()
        }

        @JvmStatic
        fun wrapAll(vararg waitingRooms: WaitingRoomFragment): MultiDelegate {
            return MultiDelegate(waitingRooms, 4)
        }
    }


    /**
     * The day comes as a Calendar day of week (1 is Sunday). The default locale is read on every
     * call, so a locale change shows on the next call.
     */
    override fun format(dayOfWeek: Int): CharSequence {
        val localTime = DayOfWeek.SUNDAY.plus((dayOfWeek - 1).toLong())
        val style = TextStyle.SHORT
        val locale = Locale.getDefault()
        val builder = DateTimeFormatterBuilder()
        builder.appendText(ChronoField.DAY_OF_WEEK, style)
        return builder.toFormatter(locale).format(localTime)
    }
}
