/*
 * Decodes a muted user's id, name and username; JSON lacking any of these keys fails decoding.
 */
package com.prinoria.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LibRtMutedUserData(
    @SerialName("user_id")
    val userId: String,
    @SerialName("name")
    val name: String,
    @SerialName("username")
    val username: String
)
