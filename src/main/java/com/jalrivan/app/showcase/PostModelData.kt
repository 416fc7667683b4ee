package com.jalrivan.app.showcase

import app.notification.model.UserActionArrayItem
import com.google.gson.annotations.SerializedName

/**
 * Gson fills this from JSON under the SerializedName keys. A missing numeric key leaves its Int at
 * 0, and showcased is a var so it can be changed in place.
 */
data class PostModelData(
    @SerializedName("_id") val id: String,
    @SerializedName("showcased") var showcased: Int,
    @SerializedName("non_existing_user") val nonExistingUser: String?,
    @SerializedName("with_username") val withUsername: String?,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("media") val media: MutableList<Media>?,
    @SerializedName("media_type") val mediaType: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("mentioned_users") val mentionedUsers: MutableList<UserActionArrayItem>?,
    @SerializedName("hash_tags") val hashTags: MutableList<String?>?,
    @SerializedName("text") val text: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("dislike") val dislike: Int,
    @SerializedName("like") val like: Int,
    @SerializedName("comment") val comment: Int,
    @SerializedName("circulate_count") val circulateCount: Int,
    )
