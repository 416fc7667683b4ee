/*
 * Carries metadata for one stored file, with Gson mapping each property to its annotated JSON key
 * and leaving absent keys as empty text or zero.
 */
package app.model7

import com.google.gson.annotations.SerializedName

data class MetadataSP (

    @SerializedName("type")  var type : String = "",
    @SerializedName("user_id")  var userId : String = "",
    @SerializedName("size")  var size : Int = 0,
    @SerializedName("lastModifiedDate")  var lastModifiedDate : String  = "",
    @SerializedName("mimeType")  var mimeType : String = "",
    @SerializedName("tempFilename")  var tempFilename : String  = "",
    @SerializedName("orignalFilename")  var orignalFilename : String = ""

)
