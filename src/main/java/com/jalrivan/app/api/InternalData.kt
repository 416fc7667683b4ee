/*
 * Timeline "data" object: new_post stays untyped as Any, and old_post becomes PostRecord entries.
 */
package com.jalrivan.app.api

import com.google.gson.annotations.SerializedName

data class InternalData(
	@field:SerializedName("new_post")
	var newPost: Any? = Any(),

	@field:SerializedName("old_post")
	var oldPost: List<PostRecord>? = ArrayList()
)
