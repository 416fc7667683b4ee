/*
 * Models one round table parsed by Gson, plus isPastRoundTableSelected, a local flag with no JSON
 * key; because it is Serializable, nested RtTime, UserProfile2 and Speaker values must serialize
 * too.
 */
package app.model4

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All parameters have defaults, so Kotlin emits a no-arg constructor and Gson keeps these defaults
 * for absent keys.
 */
data class RoundTableData(
    @SerializedName("_id") var id:String?=null,
    @SerializedName("name") var name:String?=null,
    @SerializedName("viewers_count") var viewers_count:Int?=0  ,
    @SerializedName("time") var time: RtTime? = null  ,
    @SerializedName("tags") val tags: List<String> =ArrayList(),
    @SerializedName("category") val category: List<String> = ArrayList()  ,
    @SerializedName("moderator") val moderator: UserProfile2?=null ,
    @SerializedName("speakers") val speakers: List<Speaker>?= null  ,
    var isPastRoundTableSelected: Boolean =false
) :Serializable{
    override fun toString(): String =
        "RtData(id=$id, name=$name, viewers_count=$viewers_count, time=$time, tags=$tags, " +
            "category=$category, moderator=$moderator, speakers=$speakers, " +
            "isPastRoundTableSelected=$isPastRoundTableSelected)"
}
