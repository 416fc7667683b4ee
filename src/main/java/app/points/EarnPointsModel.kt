/*
 * Holds one earn-points entry: an Int image, a label and points as text.
 */
package app.points

data class EarnPointsModel(
    val image: Int,
    val label: String,
    val points: String
)
