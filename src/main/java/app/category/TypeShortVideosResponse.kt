/*
 * Gson-mapped response carrying a list of short video data and a message, both empty by default.
 */
package app.category

import com.google.gson.annotations.SerializedName

data class TypeShortVideosResponse(
    @SerializedName("data")
        var data:ArrayList<ShortVideosData> = ArrayList(),

    @SerializedName("message")
    var message:String = ""
)
