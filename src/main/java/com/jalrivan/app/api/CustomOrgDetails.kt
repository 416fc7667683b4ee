package com.jalrivan.app.api

import app.annotations.JsonKey

/**
 * The data list is non-null and starts empty, while message and status are nullable.
 */
data class CustomOrgDetails(
	@field:JsonKey("data")
	var dataCustomOrgDetails: ArrayList<DataCustomOrgDetails> = ArrayList(),

	@field:JsonKey("message")
	var message: String? = "",

	@field:JsonKey("status")
	var status: Int? = 0
)
