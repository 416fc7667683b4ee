package helpers

import android.content.Context
import app.util3.Analytics
import domain.model.LibRoundTableData

/** Analytics events about one round table, with the same properties DetailsRTActivity sends. */
object RoundTableEvents {

    /** Sends [event] with the round table's id, name and kind; a null round table sends empty values. */
    @JvmStatic
    fun track(event: String, roundTable: LibRoundTableData?, context: Context?) {
        val properties = HashMap<String, Any?>()
        properties["RoundTableID"] = roundTable?.id.orEmpty()
        properties["Name"] = roundTable?.name.orEmpty()
        when (roundTable?.rtType) {
            "AUDIO_STREAMING" -> properties["K Type"] = "Audio"
            "VIDEO_STREAMING" -> properties["K Type"] = "Video"
            "RECORDING_BASED" -> properties["K Type"] = "Recorded"
        }
        properties["Component"] = "RoundTable"
        Analytics.trackEvent(properties, event, context)
    }
}
