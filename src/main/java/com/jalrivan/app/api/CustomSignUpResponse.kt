/*
 * Gson model for a sign-up response; unlike CustomOrgDetails, its "data" list of DataCustomSignUp
 * entries is itself nullable.
 */
package com.jalrivan.app.api

import com.google.gson.annotations.SerializedName

data class CustomSignUpResponse(
	@field:SerializedName("data")
	var data: ArrayList<DataCustomSignUp>? = ArrayList(),

	@field:SerializedName("message")
	var message: String? = "",

	@field:SerializedName("status")
	var status: Int? = 0
)
