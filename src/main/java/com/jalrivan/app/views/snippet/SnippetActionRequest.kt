package com.jalrivan.app.views.snippet

import app.annotations.JsonKey

/**
 * Request body for a like or dislike. The type field carries the action's toString().
 */
data class SnippetActionRequest(
    @JsonKey("post_id")
    val postId: String,
    @JsonKey("type")
    val type: String
)
