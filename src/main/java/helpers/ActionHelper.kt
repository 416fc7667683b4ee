package helpers

import android.content.Context
import app.category.RoundTableData
import app.util3.Analytics

/** Analytics of the actions taken on a round table row (share, open...). */
object ActionHelper {

    /** Sends [action] with the row's round table id, name and kind. */
    @JvmStatic
    fun logItemAction(action: String, item: RoundTableData, context: Context?) {
        val properties = HashMap<String, Any?>()
        properties["RoundTableID"] = item.id
        properties["Name"] = item.name
        when (item.rType) {
            "AUDIO_STREAMING" -> properties["K Type"] = "Audio"
            "VIDEO_STREAMING" -> properties["K Type"] = "Video"
            "RECORDING_BASED" -> properties["K Type"] = "Recorded"
        }
        properties["Component"] = "RoundTable"
        Analytics.trackEvent(properties, action, context)
    }
}
