/*
 * Gson-mapped shapes of one page: the response holds a list of posts, each post a list of media,
 * and each media one file. Every constructor parameter has a default, so Kotlin also emits a
 * no-argument constructor that Gson can use. A key missing from the JSON then keeps its default.
 */
package scrollsdata

import com.google.gson.annotations.SerializedName

/**
 * A page of scroll posts as the comment sheet loads them (ResultObserver kind 14 turns each into
 * a Post). Keys as the scroll post JSON carries them (api.model.PostK3).
 */
class ScrollsResponse(
    @SerializedName("data") val data: List<ScrollPost> = emptyList()
) {
    /**
     * The reaction totals ("like", "dislike", "comment", "favorite") each sit beside a "_self"
     * field for the same reaction, all Int and defaulting to 0. The id, username, name and user
     * type default to empty text, and the other text fields to null. "blocked" and
     * "mute_conversation" are booleans, while "muted" is an Int.
     */
    class ScrollPost(
        @SerializedName("_id") val id: String = "",
        @SerializedName("type") val type: String? = null,
        @SerializedName("text") val text: String? = null,
        @SerializedName("hash_tags") val hashTags: List<String>? = null,
        @SerializedName("mentioned_usernames") val mentionedUsernames: List<String>? = null,
        @SerializedName("tagged_users") val taggedUsers: List<String>? = null,
        @SerializedName("media_type") val mediaType: String? = null,
        @SerializedName("media") val media: List<Media> = emptyList(),
        @SerializedName("parent_type") val parentType: String? = null,
        @SerializedName("is_converted") val isConverted: Int = 0,
        @SerializedName("user_id") val userId: String? = null,
        @SerializedName("created_at") val createdAt: String? = null,
        @SerializedName("like") val like: Int = 0,
        @SerializedName("like_self") val likeSelf: Int = 0,
        @SerializedName("dislike") val dislike: Int = 0,
        @SerializedName("dislike_self") val dislikeSelf: Int = 0,
        @SerializedName("comment_self") val commentSelf: Int = 0,
        @SerializedName("comment") val comment: Int = 0,
        @SerializedName("views") val views: Int = 0,
        @SerializedName("username") val username: String = "",
        @SerializedName("name") val name: String = "",
        @SerializedName("user_type") val userType: String = "",
        @SerializedName("blocked") val blocked: Boolean = false,
        @SerializedName("mute_conversation") val muteConversation: Boolean = false,
        @SerializedName("muted") val muted: Int = 0,
        @SerializedName("favorite_self") val favoriteSelf: Int = 0,
        @SerializedName("favorite") val favorite: Int = 0,
    )

    /**
     * A missing "file" key gives a MediaFile whose fields are all null, not a null file.
     */
    class Media(
        @SerializedName("name") val name: String? = null,
        @SerializedName("caption") val caption: String? = null,
        @SerializedName("tags") val tags: String? = null,
        @SerializedName("file") val file: MediaFile = MediaFile(),
    )

    /**
     * Every field is nullable text, and "duration" is kept as the string the JSON sends.
     */
    class MediaFile(
        @SerializedName("file_type") val fileType: String? = null,
        @SerializedName("filename") val filename: String? = null,
        @SerializedName("duration") val duration: String? = null,
        @SerializedName("original_filename") val originalFilename: String? = null,
        @SerializedName("content_type") val contentType: String? = null,
    )
}
