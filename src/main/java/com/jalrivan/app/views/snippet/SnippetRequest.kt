/*
 * Holds the paging fields of a snippet list request, which Gson serializes under the names given
 * in each SerializedName annotation.
 */
package com.jalrivan.app.views.snippet

import com.google.gson.annotations.SerializedName

data class SnippetRequest(

    @SerializedName("limit") private val limit: Int,
    @SerializedName("skip") private val skip: Int,
    @SerializedName("pageNum") private val pageNum: Int,
    @SerializedName("firstPost") private val firstPost: String,
    @SerializedName("path") private val path: String
)
