package com.jalrivan.app.views.snippet

import app.annotations.JsonKey

data class SnippetRequest(

    @JsonKey("limit") private val limit: Int,
    @JsonKey("skip") private val skip: Int,
    @JsonKey("pageNum") private val pageNum: Int,
    @JsonKey("firstPost") private val firstPost: String,
    @JsonKey("path") private val path: String
)
