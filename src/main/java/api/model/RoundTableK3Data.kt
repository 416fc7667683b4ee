package api.model

import app.annotations.JsonKey
import com.jalrivan.app.api.MessageStatus

/**
 * Here is_deleted is a MessageStatus, not the Int that PostK3 uses for is_deleted.
 */
data class RoundTableK3Data(
    @JsonKey("is_deleted")
    private val is_deleted: MessageStatus,
    @JsonKey("pins")
    private val pins: List<Any>
)
