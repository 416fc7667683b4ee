package com.jalrivan.app.api.search

import app.annotations.b_2

/**
 * One search match; every field is non-null, including profile_photo.
 */
data class SearchListData (
    @b_2("_id") var _id : String,
    @b_2("name") var name : String,
    @b_2("username") var username : String,
    @b_2("user_type") var user_type : String,
    @b_2("you_follow") var you_follow : Boolean,
    @b_2("profile_photo") var profile_photo : String,
)
