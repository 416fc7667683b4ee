package app.model4

import com.jalrivan.app.api.MediaItem
import app.annotations.JsonKey
import java.io.Serializable

/**
 * Holds nested Owner3, EventTime and MediaItem values alongside its own fields.
 */
class Roundtable : Serializable {
    @JsonKey("_id")
    var id: String? = null

    @JsonKey("media")
    var media: List<MediaItem>? = null

    @JsonKey("name")
    var name: String? = null

    @JsonKey("r_type")
    var rType: String? = null

    @JsonKey("roundtable_code")
    var roundtable_code: String? = null

    @JsonKey("owner")
    var owner: Owner3? = null

    /**
     * This and the two fields below carry no JsonKey.
     */
    var isSelectedNow = false

    @JsonKey("utc_time")
    var time: EventTime? = null

    var broadcastDestination = ArrayList<String>()

    var duration =  ""

}
