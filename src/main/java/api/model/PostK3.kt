/*
 * Describes one post record as Gson reads it from JSON, with each constructor property bound to a
 * snake_case key through @SerializedName. Nested objects go to their own model classes: four
 * per-kind data blocks, a location list of LocationName, and a verified block that VerifiedData
 * unwraps into VerificationData. Loosely shaped arrays such as hash_tags, media and parent are
 * typed Any, so Gson fills them by default with maps, lists, strings, doubles or booleans rather
 * than typed objects. Only _id and type are public; the rest are private, set by Gson through
 * reflection and otherwise seen only by the data class's equals, hashCode and toString.
 */
package api.model

import com.google.gson.annotations.SerializedName

data class PostK3(
    @SerializedName("_id")
    val _id: String,
    @SerializedName("blog_data")
    private val blog_data: BlogData,
    @SerializedName("round_table_data")
    private val round_table_data: RoundTableK3Data,
    @SerializedName("glass_chamber_data")
    private val glass_chamber_data: GlassChamberData,
    @SerializedName("polling_data")
    private val polling_data: PollingK3Data,
    @SerializedName("type")
    val type: String,
    @SerializedName("is_draft")
    private val is_draft: Boolean,
    @SerializedName("text")
    private val text: String,
    @SerializedName("hash_tags")
    private val hash_tags: ArrayList<Any>,
    @SerializedName("mentioned_users")
    private val mentioned_users: List<Any>,
    @SerializedName("location")
    private val location: List<LocationName>,
    @SerializedName("tagged_users")
    private val tagged_users: ArrayList<Any>,
    @SerializedName("is_deleted")
    private val is_deleted: Int,
    @SerializedName("media_type")
    private val media_type: String,
    @SerializedName("media")
    private val media: List<Any>,
    @SerializedName("parent_type")
    private val parent_type: String,
    @SerializedName("is_converted")
    private val is_converted: Int,
    @SerializedName("is_compressed")
    private val is_compressed: Int,
    @SerializedName("user_id")
    private val user_id: String,
    @SerializedName("lang")
    private val lang: String,
    @SerializedName("created_at")
    private val created_at: String,
    @SerializedName("last_updated")
    private val last_updated: String,
    @SerializedName("__v")
    private val __v: Int,
    @SerializedName("sort_cond")
    private val sort_cond: String,
    @SerializedName("parent")
    private val parent: List<Any>,
    @SerializedName("circulate_count")
    private val circulate_count: Int,
    @SerializedName("circulate_self")
    private val circulate_self: Int,
    @SerializedName("views")
    private val views: Int,
    @SerializedName("raw_text")
    private val raw_text: String,
    @SerializedName("post_id")
    private val post_id: String,
    @SerializedName("user_type")
    private val user_type: String,
    @SerializedName("user_verification")
    private val user_verification: Int,
    @SerializedName("user_verification_flags")
    private val user_verification_flags: Int,
    @SerializedName("name")
    private val name: String,
    @SerializedName("username")
    private val username: String,
    @SerializedName("like")
    private val like: Int,
    @SerializedName("dislike")
    private val dislike: Int,
    @SerializedName("favorite")
    private val favorite: Int,
    @SerializedName("dm_share_count")
    private val dm_share_count: Int,
    @SerializedName("comment")
    private val comment: Int,
    @SerializedName("post_quote")
    private val post_quote: Int,
    @SerializedName("like_self")
    private val like_self: Int,
    @SerializedName("dislike_self")
    private val dislike_self: Int,
    @SerializedName("favorite_self")
    private val favorite_self: Int,
    @SerializedName("dm_share_self")
    private val dm_share_self: Int,
    @SerializedName("self")
    private val self: Int,
    @SerializedName("muted")
    private val muted: Int,
    @SerializedName("comment_self")
    private val comment_self: Int,
    @SerializedName("post_quote_self")
    private val post_quote_self: Int,
    @SerializedName("verified")
    private val verified: VerifiedData,
    @SerializedName("action_count")
    private val action_count: Int,
    @SerializedName("formatted_created_at")
    private val formatted_created_at: String,
    @SerializedName("formatted_created_at_short")
    private val formatted_created_at_short: String,
    @SerializedName("mentioned_usernames")
    private val mentioned_usernames: List<Any>,
    @SerializedName("html_modified_text")
    private val html_modified_text: String
)
