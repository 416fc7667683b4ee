package app.model4

import app.annotations.JsonKey

/**
 * A plain class, not a data class, so two instances with the same rt_id are not equal.
 */
class RtId(
	@JsonKey("rt_id")
	var rt_id: String
)
