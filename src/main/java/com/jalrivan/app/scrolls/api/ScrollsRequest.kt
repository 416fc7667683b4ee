/*
 * Carries paging parameters that Gson serializes through the field annotations, sending the page
 * value under the key offset beside limit, type and exclude_post; equals and hashCode cover all
 * four fields.
 */
package com.jalrivan.app.scrolls.api

import com.google.gson.annotations.SerializedName

class ScrollsRequest(
    type: String,
    page: Int,
    limit: Int,
    excludePost: String
) {
    /**
     * No conversion happens here: a page argument of 2 is sent as offset 2.
     */
    @field:SerializedName("offset")
    private val page: Int = page
    @field:SerializedName("limit")
    private val limit: Int = limit
    @field:SerializedName("type")
    private val type: String = type
    @field:SerializedName("exclude_post")
    private val excludePost: String = excludePost

    override fun hashCode(): Int {
        // Fields are folded in declaration order with multiplier 31; page 0 and limit 10 give 0 *
        // 31 + 10 = 10 before type is mixed in.
        var result = Integer.hashCode(page)
        result = result * 31 + Integer.hashCode(limit)
        result = result * 31 + type.hashCode()
        return result * 31 + excludePost.hashCode()
    }

    override fun toString(): String =
        "ScrollsRequest(page=$page, limit=$limit, type=$type, excludePost=$excludePost)"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ScrollsRequest) {
            return false
        }
        if (page != other.page) {
            return false
        }
        if (limit != other.limit) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (excludePost != other.excludePost) {
            return false
        }
        return true
    }
}
