/*
 * Gson body of a like or dislike request: the post id and the action name.
 */
package com.jalrivan.app.views.snippet

import com.google.gson.annotations.SerializedName

data class SnippetActionRequest(
    @SerializedName("post_id")
    val postId: String,
    @SerializedName("type")
    val type: String
)
