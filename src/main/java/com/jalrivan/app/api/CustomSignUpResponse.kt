package com.jalrivan.app.api

import app.annotations.JsonKey

/**
 * Unlike CustomOrgDetails, data here is nullable, so callers must handle null as well as an empty
 * list.
 */
data class CustomSignUpResponse(
	@field:JsonKey("data")
	var data: ArrayList<DataCustomSignUp>? = ArrayList(),

	@field:JsonKey("message")
	var message: String? = "",

	@field:JsonKey("status")
	var status: Int? = 0
)
