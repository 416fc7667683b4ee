package appdata

import app.points.PointsStaticData
import com.google.gson.Gson
import com.jalrivan.app.utils.PrefsHelper

/**
 * Reads the points, levels and badges table that the rewards screen stores under
 * "pointsStaticData". Before the first fetch the table is empty.
 */
fun getPointsStaticData(): PointsStaticData {
    val json = PrefsHelper.getPreferences().getString("pointsStaticData", null)
    return json?.let { Gson().fromJson(it, PointsStaticData::class.java) }
        ?: PointsStaticData(HashMap(), HashMap(), HashMap())
}
