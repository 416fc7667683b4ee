/*
 * A plain, non-data class holding one mutable rt_id string mapped by Gson.
 */
package app.model4

import com.google.gson.annotations.SerializedName

class RtId(
	@SerializedName("rt_id")
	var rt_id: String
)
