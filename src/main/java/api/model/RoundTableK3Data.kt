/*
 * Maps a round table block holding a deletion field and a pins list.
 */
package api.model

import com.google.gson.annotations.SerializedName
import com.jalrivan.app.api.MessageStatus

/**
 * is_deleted is read as MessageStatus, so its JSON must match that type's Gson mapping.
 */
data class RoundTableK3Data(
    @SerializedName("is_deleted")
    private val is_deleted: MessageStatus,
    @SerializedName("pins")
    private val pins: List<Any>
)
