/*
 * Gson shape of one uploaded media item: tags, caption, temporary id and file name, plus nested
 * Metadata.
 */
package com.jalrivan.app.showcase

import com.google.gson.annotations.SerializedName

data class Media(
    @field:SerializedName("tags") val tags: String,
    @field:SerializedName("caption") val caption: String,
    @field:SerializedName("temp_id") val tempId: String,
    @field:SerializedName("name") val name: String,
    @field:SerializedName("metadata") val metadata: Metadata
)
