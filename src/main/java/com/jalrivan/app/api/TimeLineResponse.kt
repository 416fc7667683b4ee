/*
 * Timeline response whose "data" object is parsed as InternalData; every field here is declared
 * non-null.
 */
package com.jalrivan.app.api

import com.google.gson.annotations.SerializedName

data class TimeLineResponse(
	@field:SerializedName("data")
	var data: InternalData = InternalData(),

	@field:SerializedName("code")
	var code: Int = 0,

	@field:SerializedName("message")
	var message: String = ""
)
