package com.jalrivan.app.api

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonArray

/**
 * The string fields are nullable, but formFields and formButtons are non-null and each default to
 * a fresh JsonArray.
 */
data class DataCustomSignUp(
	@field:SerializedName("formId")
	var formId: String? = "",

	@field:SerializedName("org")
	var org: String? = "",

	@field:SerializedName("formTitle")
	var formTitle: String? = "",

	@field:SerializedName("formDescription")
	var formDescription: String? = "",

	@field:SerializedName("formFields")
	var formFields: JsonArray = JsonArray(),

	@field:SerializedName("formButtons")
	var formButtons: JsonArray = JsonArray()
)
