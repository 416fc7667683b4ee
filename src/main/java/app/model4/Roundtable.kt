/*
 * Serializable round-table record that Gson fills through its annotated keys, with every field
 * mutable and nullable or defaulted.
 */
package app.model4

import com.jalrivan.app.api.MediaItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Roundtable : Serializable {
    @SerializedName("_id")
    var id: String? = null

    @SerializedName("media")
    var media: List<MediaItem>? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("r_type")
    var rType: String? = null

    @SerializedName("roundtable_code")
    var roundtable_code: String? = null

    @SerializedName("owner")
    var owner: Owner3? = null

    var isSelectedNow = false

    @SerializedName("utc_time")
    var time: EventTime? = null

    /**
     * Starts as an empty list rather than null, so it can be added to without a null check.
     */
    var broadcastDestination = ArrayList<String>()

    var duration =  ""

    /** The round table's host; its profile opens from the list row. */
    @SerializedName("moderator")
    var moderator: RoundtableInfo? = null

    @SerializedName("open_to_all")
    var openToAll: String? = null

}
