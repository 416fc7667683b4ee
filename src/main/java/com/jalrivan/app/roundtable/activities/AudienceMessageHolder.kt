package com.jalrivan.app.roundtable.activities

import com.google.gson.annotations.SerializedName

/** A viewer's message to a recorded round table, sent as the multipart "message" part. */
data class AudienceMessageHolder(
    @SerializedName("rt_id") val rtId: String,
    @SerializedName("message") val message: String,
    @SerializedName("username") val username: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("created_at") val createdAt: String
)
