package com.jalrivan.app.api

import app.annotations.JsonKey

/**
 * Every parameter has a default, so the JVM class also gets a no-argument constructor, and a key
 * absent from the JSON leaves "" or 0. The keys sit on the backing fields, and some differ from
 * the property names ("_id" fills id, "raw_text" fills text). Only createdAt can hold null.
 */
data class OldPost(@field:JsonKey("_id") var id: String = "",
                   @field:JsonKey("user_id") var userId: String = "",
                   @field:JsonKey("media_type") var mediaType:String = "",
                   @field:JsonKey("is_deleted") var isDeleted:Int = 0,
                   @field:JsonKey("type") var type:String = "",
                   @field:JsonKey("circulate_count") var circulateCount:Int = 0,
                   @field:JsonKey("circulate_self") var circulateSelf:Int = 0,
                   @field:JsonKey("raw_text") var text:String = "",
                   @field:JsonKey("post_id") var postId:String = "",
                   @field:JsonKey("user_type") var userType:String ="",
                   @field:JsonKey("name") var name:String ="",
                   @field:JsonKey("username") var username:String ="",
                   @field:JsonKey("like") var like:Int = 0,
                   @field:JsonKey("dislike") var dislike:Int = 0,
                   @field:JsonKey("comment") var comment:Int = 0,
                   @field:JsonKey("post_quote") var postQuote:Int = 0,
                   @field:JsonKey("like_self") var likeSelf:Int = 0,
                   @field:JsonKey("dislike_self") var dislikeSelf:Int = 0,
                   @field:JsonKey("self") var self:Int = 0,
                   @field:JsonKey("comment_self") var commentSelf:Int = 0,
                   @field:JsonKey("post_quote_self") var postQuoteSelf:Int = 0,
                   @field:JsonKey("page_id") var pageId:String = "",
                   @field:JsonKey("created_at") var createdAt: String? = "")
