package com.jalrivan.app.api

import app.annotations.JsonKey
import com.google.gson.JsonArray

/**
 * The string fields are nullable, but formFields and formButtons are non-null and each default to
 * a fresh JsonArray.
 */
data class DataCustomSignUp(
	@field:JsonKey("formId")
	var formId: String? = "",

	@field:JsonKey("org")
	var org: String? = "",

	@field:JsonKey("formTitle")
	var formTitle: String? = "",

	@field:JsonKey("formDescription")
	var formDescription: String? = "",

	@field:JsonKey("formFields")
	var formFields: JsonArray = JsonArray(),

	@field:JsonKey("formButtons")
	var formButtons: JsonArray = JsonArray()
)
