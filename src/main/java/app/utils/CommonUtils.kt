/*
 * Collects unrelated helpers: reformatting timestamps in the yyyy-MM-dd'T'HH:mm:ss pattern,
 * building JSON payloads for query and batch requests, shortening text, and checking a recording
 * file's size and duration with toast feedback. Each instance has a kind that create reads to pick
 * its result, and it implements Glide's Lifecycle by starting each listener as soon as it is
 * added. Most helpers sit in the companion object and keep no state. Each date helper builds new
 * SimpleDateFormat objects on every call, so calls never share a formatter. The only shared state
 * is the nullable companion field commonUtils.
 */
package app.utils

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.widget.TextView

import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.google.android.play.core.assetpacks.c0_2
import com.google.android.play.core.assetpacks.k0
import com.jalrivan.app.R
import com.jalrivan.app.utils.MediaUtils
import com.jalrivan.app.utils.ToastUtils
import com.moengage.core.internal.utils.l_2
import com.moengage.core.internal.utils.q_2

import java.io.File
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.json.JSONException
import org.json.JSONObject

import request.ApiRequest
import request.BatchRequest

class CommonUtils(@JvmField val kind: Int) : Lifecycle {

    constructor() : this(1)

    // The instance created depends on kind.
    fun create(): Any = when (kind) {
        // Only kind 9 takes this branch; every other value, including the 1 set by the no-arg
        // constructor, goes to the else branch.
        9 -> c0_2()
        else -> k0()
    }

    fun loadLibrary(name: String?): Boolean {
        // Returns true only once System.loadLibrary has finished; a library that cannot be found
        // or linked raises UnsatisfiedLinkError instead of returning false.
        System.loadLibrary(name)
        return true
    }

    /**
     * Calls onStart at once and keeps no reference to the listener, so the listener gets no later
     * lifecycle callbacks from this object.
     */
    override fun addListener(listener: LifecycleListener) {
        listener.onStart()
    }

    /**
     * There is nothing to undo, since addListener stores nothing.
     */
    override fun removeListener(listener: LifecycleListener) {

    }

    companion object {
        @JvmField
        var commonUtils: CommonUtils? = null

        /**
         * Parses inputDate as UTC and reformats it with outputFormat in the device's default time
         * zone, because only the input formatter is set to UTC. Text that fails to parse prints a
         * stack trace and yields an empty string. Extra text after the seconds, such as a trailing
         * Z, is ignored, because parse(String) only needs a matching prefix.
         */
        fun formatIsoDate(inputDate: String?, outputFormat: String?): String {
            val timeZone = TimeZone.getTimeZone("UTC")
            val input = "yyyy-MM-dd'T'HH:mm:ss"
            val inputDateFormat = SimpleDateFormat(input, Locale.ENGLISH)
            val outputDateFormat = SimpleDateFormat(outputFormat, Locale.ENGLISH)
            inputDateFormat.timeZone = timeZone
            try {
                return outputDateFormat.format(inputDateFormat.parse(inputDate))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * Follows the same steps and gives the same result as formatIsoDate; creating the two
         * formatters in the other order does not change the output.
         */
        fun formatIsoDateTraced(inputDate: String?, outputFormat: String?): String {
            val timeZone = TimeZone.getTimeZone("UTC")
            val input = "yyyy-MM-dd'T'HH:mm:ss"
            val outputDateFormat = SimpleDateFormat(outputFormat, Locale.ENGLISH)
            val inputDateFormat = SimpleDateFormat(input, Locale.ENGLISH)
            inputDateFormat.timeZone = timeZone
            try {
                return outputDateFormat.format(inputDateFormat.parse(inputDate))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * Sets query_params from the request. The meta block, holding the q_2.e result for the
         * integrations, is built only when the integrations are non-empty, so a request without
         * them carries no meta key.
         */
        @Throws(JSONException::class)
        fun buildQueryPayload(query: ApiRequest): JSONObject? {
            val queryPayload = l_2(null)
            queryPayload.a("query_params", query.baseRequest.queryParams.a)
            val integrations = query.integrations
            if (integrations.isNotEmpty()) {
                val meta = l_2(null)
                meta.a.put("integrations", q_2.e(integrations))
                queryPayload.a("meta", meta.a)
            }
            return queryPayload.a
        }

        /**
         * Starts from the batch's own JSON and adds meta, holding bid, request_time, dev_pref and,
         * only when non-empty, integrations, and then query_params. e_t_p is the inverse of
         * isOptedOut, so an opted-out device sends false.
         */
        @Throws(JSONException::class)
        fun buildMetaPayload(query: BatchRequest): JSONObject? {
            val contents = query.batchData
            val rootPayload = l_2(contents.batchJson)
            val metaJson = contents.meta
            val meta = l_2(null)
            meta.a.put("bid", metaJson.batchId)
            meta.a.put("request_time", metaJson.requestTime)
            val e_tPayload = l_2(null)
            e_tPayload.a.put(
                "e_t_p",
                !metaJson.devicePreferences.isOptedOut
            )
            meta.a("dev_pref", e_tPayload.a)
            if (metaJson.integrations.isNotEmpty()) {
                meta.a.put(
                    "integrations",
                    q_2.e(metaJson.integrations)
                )
            }
            rootPayload.a("meta", meta.a)
            rootPayload.a("query_params", contents.queryParams)
            return rootPayload.a
        }

        /**
         * Unlike formatIsoDate, any exception inside the try, such as a NullPointerException from
         * a null inputDate, returns an empty string without logging. An invalid outputFormat still
         * throws, because that formatter is built before the try.
         */
        fun convertDateOrEmpty(inputDate: String?, outputFormat: String?): String {
            val timeZone = TimeZone.getTimeZone("UTC")
            val inputDateFormat: DateFormat = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss",
                Locale.ENGLISH
            )
            val outputDateFormat: DateFormat = SimpleDateFormat(outputFormat, Locale.ENGLISH)
            inputDateFormat.timeZone = timeZone
            return try {
                outputDateFormat.format(inputDateFormat.parse(inputDate))
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * Truncates in place to the first 15 characters plus "...", so a 20-character text becomes
         * 18 characters, while text of 15 characters or fewer is left as it is. Any styling spans
         * are lost, because the new text is built from toString.
         */
        fun ellipsizeText(tv: TextView) {
            if (tv.text.isEmpty()) return
            if (tv.text.length > 15) {
                tv.text = "${tv.text.toString().substring(0, 15)}..."
            }
        }

        /**
         * Each failing check passes its message to ToastUtils.showMessage and returns false, so only the first
         * failure is reported.
         */
        fun isRecordingValid(context: Context, selectedFilePath: String?): Boolean {
            val recordingFile = File(selectedFilePath)

            // File size in GB.
            val len_in_BG: Float = (recordingFile.length() / 1024f) / 1024f / 1024f
            // Only sizes strictly above 2 GiB fail, so a file of exactly 2147483648 bytes gives
            // 2.0 and passes. A missing file has length 0 and also passes this check.
            if (len_in_BG > 2) {
                val message: String = context.getString(R.string.recording_cannot_be_greater_than_2gb)
                ToastUtils.showMessage(context, message)
                return false
            }
            val uri = Uri.parse(selectedFilePath)
            var duration: Long = 0
            // If MediaPlayer.create returns null or throws, duration is read with MediaUtils
            // instead; a zero duration is then rejected by the zero-duration check below.
            try {
                val mp: MediaPlayer = MediaPlayer.create(context, uri)
                try {
                    duration = mp.duration.toLong()
                } finally {
                    mp.release()
                }
            } catch (e: Exception) {
            }
            if (duration == 0L) {
                duration = MediaUtils.getDurationMillis(context, selectedFilePath)
            }
            val durationInMillis = duration
            // time_m holds whole seconds from integer division, so the limit below is 10800
            // seconds: 10,800,999 ms truncates to 10800 and passes, while 10,801,000 ms gives
            // 10801 and is rejected.
            val time_m = durationInMillis / 1000
            val time_h = (durationInMillis / (1000 * 60))
            val time_d = (durationInMillis / (1000 * 60 * 60))
            if (time_m > 3 * 60 * 60) {
                val message: String = context.getString(R.string.recording_cannot_be_greater_than_3_hours)
                ToastUtils.showMessage(context, message)
                return false
            }
            // This check runs after the length limit, so an over-long recording shows the 3-hour
            // message instead of this one.
            if (MediaUtils.getDurationMillis(context, selectedFilePath) == 0L) {
                val message: String = context.getString(R.string.recording_duration_cannot_be_0)
                ToastUtils.showMessage(context, message)
                return false
            }
            return true
        }
    }

    /**
     * Formats in UTC, so the Z pattern letter always prints +0000 as the offset.
     */
    fun formatTimestamp(date: Date?): String {
        val localTimeZone = TimeZone.getTimeZone("UTC")
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH)
        formatter.timeZone = localTimeZone
        return formatter.format(date)
    }
}
