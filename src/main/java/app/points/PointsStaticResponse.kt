/*
 * Gson envelope for the points config response, with the rules under data.
 */
package app.points

import com.google.gson.annotations.SerializedName

data class PointsStaticResponse(
    @SerializedName("status")
    val status: Int,

    @SerializedName("message")
    val message: String,

    @SerializedName("data")
    val data: PointsStaticData
){
    /**
     * Prints data through PointsStaticData's own toString.
     */
    override fun toString(): String {
        return "PointsStaticResponse(status=$status, message=$message, pointsStaticData=$data)"
    }
}
