/*
 * Gson model that maps a response's "data" array to DataCustomOrgDetails records; the list is
 * non-null, while message and status may be null.
 */
package com.jalrivan.app.api

import com.google.gson.annotations.SerializedName

data class CustomOrgDetails(
	@field:SerializedName("data")
	var dataCustomOrgDetails: ArrayList<DataCustomOrgDetails> = ArrayList(),

	@field:SerializedName("message")
	var message: String? = "",

	@field:SerializedName("status")
	var status: Int? = 0
)
