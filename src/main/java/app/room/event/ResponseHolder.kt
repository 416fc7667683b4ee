/*
 * Serializable response envelope; the JSON key "total" fills totalCount, and absent fields take
 * their declared defaults.
 */
package app.room.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.prinoria.domain.model.holder.ResponseHolder")
data class ResponseHolder<T>(
    val message: String? = "",
    val error: String? = "",
    val data: T? = null,
    val status: Int = 0,
    @SerialName("total")
    val totalCount: Int = 0
)
