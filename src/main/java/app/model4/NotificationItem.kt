package app.model4

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One block of the round-table notification list: the upcoming round tables it announces
 * (Roundtable4, the item NotificationAdapter binds). */
data class NotificationItem(
    @SerializedName("round_table_upcoming")
    val roundTableUpcoming: List<Roundtable4>? = null
) : Serializable
