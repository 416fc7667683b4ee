/*
 * Holds one post as parsed by Gson, mapping the service's snake_case JSON keys onto Kotlin
 * properties. Because every constructor parameter has a default, Kotlin also emits a no-argument
 * constructor, so a key missing from the JSON leaves that property at its empty string or zero
 * default. The four setters below write the like and dislike properties in place, so an existing
 * instance can be updated without being rebuilt.
 */
package com.jalrivan.app.api

import com.google.gson.annotations.SerializedName

data class OldPost(@field:SerializedName("_id") var id: String = "",
                   @field:SerializedName("user_id") var userId: String = "",
                   @field:SerializedName("media_type") var mediaType:String = "",
                   @field:SerializedName("is_deleted") var isDeleted:Int = 0,
                   @field:SerializedName("type") var type:String = "",
                   @field:SerializedName("circulate_count") var circulateCount:Int = 0,
                   @field:SerializedName("circulate_self") var circulateSelf:Int = 0,
                   @field:SerializedName("raw_text") var text:String = "",
                   @field:SerializedName("post_id") var postId:String = "",
                   @field:SerializedName("user_type") var userType:String ="",
                   @field:SerializedName("name") var name:String ="",
                   @field:SerializedName("username") var username:String ="",
                   @field:SerializedName("like") var like:Int = 0,
                   @field:SerializedName("dislike") var dislike:Int = 0,
                   @field:SerializedName("comment") var comment:Int = 0,
                   @field:SerializedName("post_quote") var postQuote:Int = 0,
                   @field:SerializedName("like_self") var likeSelf:Int = 0,
                   @field:SerializedName("dislike_self") var dislikeSelf:Int = 0,
                   @field:SerializedName("self") var self:Int = 0,
                   @field:SerializedName("comment_self") var commentSelf:Int = 0,
                   @field:SerializedName("post_quote_self") var postQuoteSelf:Int = 0,
                   @field:SerializedName("page_id") var pageId:String = "",
                   @field:SerializedName("created_at") var createdAt: String? = "")
{
    // The bean-style setters the feed observer calls from Kotlin after a like/dislike; JvmName
    // keeps them apart from the property setters on the JVM.
    @JvmName("assignLike") fun setLike(value: Int) { like = value }
    // Without JvmName this would compile to the same setLikeSelf(int) signature as the property's
    // own setter and fail with a platform declaration clash.
    @JvmName("assignLikeSelf") fun setLikeSelf(value: Int) { likeSelf = value }
    // Stores the value exactly as passed, with no range or consistency check against dislikeSelf.
    @JvmName("assignDislike") fun setDislike(value: Int) { dislike = value }
    @JvmName("assignDislikeSelf") fun setDislikeSelf(value: Int) { dislikeSelf = value }
}
