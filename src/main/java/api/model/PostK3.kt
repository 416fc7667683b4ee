package api.model

import app.annotations.JsonKey

data class PostK3(
    @JsonKey("_id")
    val _id: String,
    @JsonKey("blog_data")
    private val blog_data: BlogData,
    @JsonKey("round_table_data")
    private val round_table_data: RoundTableK3Data,
    @JsonKey("glass_chamber_data")
    private val glass_chamber_data: GlassChamberData,
    @JsonKey("polling_data")
    private val polling_data: PollingK3Data,
    @JsonKey("type")
    val type: String,
    @JsonKey("is_draft")
    private val is_draft: Boolean,
    @JsonKey("text")
    private val text: String,
    @JsonKey("hash_tags")
    private val hash_tags: ArrayList<Any>,
    @JsonKey("mentioned_users")
    private val mentioned_users: List<Any>,
    @JsonKey("location")
    private val location: List<LocationName>,
    @JsonKey("tagged_users")
    private val tagged_users: ArrayList<Any>,
    @JsonKey("is_deleted")
    private val is_deleted: Int,
    @JsonKey("media_type")
    private val media_type: String,
    @JsonKey("media")
    private val media: List<Any>,
    @JsonKey("parent_type")
    private val parent_type: String,
    @JsonKey("is_converted")
    private val is_converted: Int,
    @JsonKey("is_compressed")
    private val is_compressed: Int,
    @JsonKey("user_id")
    private val user_id: String,
    @JsonKey("lang")
    private val lang: String,
    @JsonKey("created_at")
    private val created_at: String,
    @JsonKey("last_updated")
    private val last_updated: String,
    @JsonKey("__v")
    private val __v: Int,
    @JsonKey("sort_cond")
    private val sort_cond: String,
    @JsonKey("parent")
    private val parent: List<Any>,
    @JsonKey("circulate_count")
    private val circulate_count: Int,
    @JsonKey("circulate_self")
    private val circulate_self: Int,
    @JsonKey("views")
    private val views: Int,
    @JsonKey("raw_text")
    private val raw_text: String,
    @JsonKey("post_id")
    private val post_id: String,
    @JsonKey("user_type")
    private val user_type: String,
    @JsonKey("user_verification")
    private val user_verification: Int,
    @JsonKey("user_verification_flags")
    private val user_verification_flags: Int,
    @JsonKey("name")
    private val name: String,
    @JsonKey("username")
    private val username: String,
    @JsonKey("like")
    private val like: Int,
    @JsonKey("dislike")
    private val dislike: Int,
    @JsonKey("favorite")
    private val favorite: Int,
    @JsonKey("dm_share_count")
    private val dm_share_count: Int,
    @JsonKey("comment")
    private val comment: Int,
    @JsonKey("post_quote")
    private val post_quote: Int,
    @JsonKey("like_self")
    private val like_self: Int,
    @JsonKey("dislike_self")
    private val dislike_self: Int,
    @JsonKey("favorite_self")
    private val favorite_self: Int,
    @JsonKey("dm_share_self")
    private val dm_share_self: Int,
    @JsonKey("self")
    private val self: Int,
    @JsonKey("muted")
    private val muted: Int,
    @JsonKey("comment_self")
    private val comment_self: Int,
    @JsonKey("post_quote_self")
    private val post_quote_self: Int,
    @JsonKey("verified")
    private val verified: VerifiedData,
    @JsonKey("action_count")
    private val action_count: Int,
    @JsonKey("formatted_created_at")
    private val formatted_created_at: String,
    @JsonKey("formatted_created_at_short")
    private val formatted_created_at_short: String,
    @JsonKey("mentioned_usernames")
    private val mentioned_usernames: List<Any>,
    @JsonKey("html_modified_text")
    private val html_modified_text: String
)
