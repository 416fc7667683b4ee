package app.category

import app.annotations.JsonKey

/**
 * Both fields default to empty values, so neither starts out null.
 */
data class TypeShortVideosResponse(
    @JsonKey("data")
        var data:ArrayList<ShortVideosData> = ArrayList(),

    @JsonKey("message")
    var message:String = ""
)
