package app.model4

import app.annotations.JsonKey
import java.io.Serializable

/**
 * Java serialization also needs RtTime, UserProfile2 and Speaker to be Serializable whenever those
 * fields are set.
 */
data class RoundTableData(
    @JsonKey("_id") var id:String?=null,
    @JsonKey("name") var name:String?=null,
    @JsonKey("viewers_count") var viewers_count:Int?=0  ,
    @JsonKey("time") var time: RtTime? = null  ,
    @JsonKey("tags") val tags: List<String> =ArrayList(),
    @JsonKey("category") val category: List<String> = ArrayList()  ,
    @JsonKey("moderator") val moderator: UserProfile2?=null ,
    @JsonKey("speakers") val speakers: List<Speaker>?= null  ,
    var isPastRoundTableSelected: Boolean =false
) :Serializable{
    override fun toString(): String =
        "RtData(id=$id, name=$name, viewers_count=$viewers_count, time=$time, tags=$tags, " +
            "category=$category, moderator=$moderator, speakers=$speakers, " +
            "isPastRoundTableSelected=$isPastRoundTableSelected)"
}
