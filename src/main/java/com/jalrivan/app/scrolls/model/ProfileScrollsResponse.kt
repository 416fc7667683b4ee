package com.jalrivan.app.scrolls.model

import app.hashtag.ProfileScrollsList
import com.google.gson.annotations.SerializedName

/** A page of a user's scrolls for the profile grid (ScrollsEndPoint.getProfileScroll). */
class ProfileScrollsResponse {
    @SerializedName("data")
    private val data: ArrayList<ProfileScrollsList>? = null

    /** The page's scrolls; empty when the answer carries none. */
    fun getList(): List<ProfileScrollsList> = data.orEmpty()
}
