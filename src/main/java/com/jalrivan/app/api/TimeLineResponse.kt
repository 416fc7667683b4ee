package com.jalrivan.app.api

import app.annotations.JsonKey

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor; data starts as
 * an empty InternalData, not null.
 */
data class TimeLineResponse(
	@field:JsonKey("data")
	var data: InternalData = InternalData(),

	@field:JsonKey("code")
	var code: Int = 0,

	@field:JsonKey("message")
	var message: String = ""
)
