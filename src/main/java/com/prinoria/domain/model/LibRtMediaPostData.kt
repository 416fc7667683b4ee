/*
 * Decodes an optional post id and the raw JSON object under the presign-urls key; missing keys
 * stay null.
 */
package com.prinoria.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class LibRtMediaPostData(
    @SerialName("post_id")
    val postId: String? = null,
    @SerialName("presign-urls")
    val preSignUrl: JsonObject? = null
)
