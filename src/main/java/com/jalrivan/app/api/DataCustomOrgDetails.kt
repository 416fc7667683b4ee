/*
 * Gson model for one record of the "data" array held by CustomOrgDetails; it maps snake_case JSON
 * keys to camelCase properties.
 */
package com.jalrivan.app.api

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to an empty string.
 */
data class DataCustomOrgDetails(
	@field:SerializedName("_id")
	var id: String? = "",

	@field:SerializedName("org")
	var org: String? = "",

	@field:SerializedName("org_name")
	var orgName: String? = "",

	@field:SerializedName("ecosystem_type")
	var ecosystemType: String? = "",

	@field:SerializedName("education_type")
	var educationType: String? = "",

	@field:SerializedName("account_type")
	var accountType: String? = "",

	@field:SerializedName("logo")
	var logo: String? = ""
)
