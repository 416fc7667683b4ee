package model

import org.json.JSONObject

/** The event that triggers a smart campaign and the attributes it must carry. */
data class PrimaryCondition(
    val actionName: String,
    val attributes: JSONObject?
)
