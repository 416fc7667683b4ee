package domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Payload of the RAISE_HAND / LOWER_HAND room events: value 1 means the hand is raised.
 */
@Serializable
@SerialName("com.prinoria.domain.model.LibRtRaiseHandData")
data class RaiseHandData(
    @SerialName("value") val value: Int = 0,
)
