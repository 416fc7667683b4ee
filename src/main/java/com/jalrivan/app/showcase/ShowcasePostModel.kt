/*
 * Gson wrapper for a response whose "data" array holds showcase posts.
 */
package com.jalrivan.app.showcase

import com.google.gson.annotations.SerializedName

data class ShowcasePostModel(
    @field:SerializedName("data") val data: ArrayList<PostModelData>,
)
