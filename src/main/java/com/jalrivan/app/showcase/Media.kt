package com.jalrivan.app.showcase

import app.annotations.b_2

/**
 * One attachment; name is appended to the CDN path when the card thumbnail is built.
 */
data class Media(
    @field:b_2("tags") val tags: String,
    @field:b_2("caption") val caption: String,
    @field:b_2("temp_id") val tempId: String,
    @field:b_2("name") val name: String,
    @field:b_2("metadata") val metadata: Metadata
)
