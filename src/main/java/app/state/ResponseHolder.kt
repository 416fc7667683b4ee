/*
 * Serializable response wrapper that reads JSON "status" into statusCode; message is required,
 * while statusCode and data default to null.
 */
package app.state

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.jalrivan.meetup.domain.model.holder.ResponseHolder")
data class ResponseHolder<T : Any?>
(
    @SerialName("status") val statusCode: Int? = null,
    val message: String,
    val data: T? = null
)
