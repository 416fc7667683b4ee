package app.model4

import com.google.gson.annotations.SerializedName
import roundtables.RoundTableUpcoming
import java.io.Serializable

/** One block of the round-table notification list: the upcoming round tables it announces. */
data class NotificationItem(
    @SerializedName("round_table_upcoming")
    val roundTableUpcoming: List<RoundTableUpcoming>? = null
) : Serializable
