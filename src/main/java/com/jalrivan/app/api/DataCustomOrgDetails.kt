package com.jalrivan.app.api

import app.annotations.JsonKey

/**
 * Every field is nullable but defaults to an empty string, so callers must treat null and empty
 * alike.
 */
data class DataCustomOrgDetails(
	@field:JsonKey("_id")
	var id: String? = "",

	@field:JsonKey("org")
	var org: String? = "",

	@field:JsonKey("org_name")
	var orgName: String? = "",

	@field:JsonKey("ecosystem_type")
	var ecosystemType: String? = "",

	@field:JsonKey("education_type")
	var educationType: String? = "",

	@field:JsonKey("account_type")
	var accountType: String? = "",

	@field:JsonKey("logo")
	var logo: String? = ""
)
