package app.points

import app.annotations.JsonKey

data class PointsStaticResponse(
    @JsonKey("status")
    val status: Int,

    @JsonKey("message")
    val message: String,

    @JsonKey("data")
    val data: PointsStaticData
){
    /**
     * Prints data as pointsStaticData, using that object's own toString.
     */
    override fun toString(): String {
        return "PointsStaticResponse(status=$status, message=$message, pointsStaticData=$data)"
    }
}
