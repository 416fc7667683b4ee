package com.jalrivan.app.api

import app.annotations.JsonKey

/**
 * newPost is typed Any? and defaults to a bare Any(), so readers must type-check it.
 */
data class InternalData(
	@field:JsonKey("new_post")
	var newPost: Any? = Any(),

	@field:JsonKey("old_post")
	var oldPost: List<PostRecord>? = ArrayList()
)
