package app.model7

import app.annotations.JsonKey

/**
 * Every field has a default, so a no-argument constructor exists. size is an Int, so it cannot
 * hold values above 2,147,483,647.
 */
data class MetadataSP (

    @JsonKey("type")  var type : String = "",
    @JsonKey("user_id")  var userId : String = "",
    @JsonKey("size")  var size : Int = 0,
    @JsonKey("lastModifiedDate")  var lastModifiedDate : String  = "",
    @JsonKey("mimeType")  var mimeType : String = "",
    @JsonKey("tempFilename")  var tempFilename : String  = "",
    @JsonKey("orignalFilename")  var orignalFilename : String = ""

)
