/*
 * Gson target for one search hit, mapping snake_case JSON keys such as user_type and profile_photo
 * onto camelCase properties.
 */
package com.jalrivan.app.api.search

import com.google.gson.annotations.SerializedName

data class SearchListData (
    @SerializedName("_id") var _id : String,
    @SerializedName("name") var name : String,
    @SerializedName("username") var username : String,
    @SerializedName("user_type") var userType : String,
    @SerializedName("you_follow") var youFollow : Boolean,
    @SerializedName("profile_photo") var profilePhoto : String,
)
