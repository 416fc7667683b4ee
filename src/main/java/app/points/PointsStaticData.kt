/*
 * Gson model for the points config: badge, level and points rules, each held in a map with string
 * keys.
 */
package app.points

import com.google.gson.annotations.SerializedName

data class PointsStaticData(
    @SerializedName("user_activities_badge") val badges: HashMap<String, Badges>,
    @SerializedName("user_activities_level") val levels: HashMap<String, Int>,
    @SerializedName("user_activities_points") val pointsData: HashMap<String,Points>
){
    /**
     * The labels here differ from the property names, so logs will not match the field names in
     * code.
     */
    override fun toString(): String {
        return "PointsStaticData(userActivityBadge=$badges, userActivityLevel=$levels, userActivitiesPoints=$pointsData)"
    }
}

/** The reward screens read these in getter form. */
fun PointsStaticData.getBadges() = badges
fun PointsStaticData.getLevels() = levels
fun PointsStaticData.getPointsData() = pointsData
