package domain.model

import kotlinx.serialization.SerialName

/**
 * Serializable poll payload; kotlinx writes roundTableId under the key rt_id, and that value may
 * be null.
 */
@kotlinx.serialization.Serializable
data class LibRtPostPollRequest(
    @SerialName("rt_id")
    val roundTableId: String?,
    val type: String,
    val text: String,
    val options: List<String>,
    val duration: String
)
