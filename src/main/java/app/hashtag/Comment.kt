/*
 * Holds one comment as mapped from JSON by Gson, with each snake_case key bound through
 * @SerializedName to a mutable property: counters, the *_self and favorite values, author details,
 * text with hashtags and mentions, media and timestamps. Because this is a plain class rather than
 * a data class, value semantics come only from the hand-written hashCode, toString and equals,
 * which all walk the same 41 properties. Any property added to the constructor has to be added to
 * hashCode and equals together, or equal comments can end up with different hashes.
 */
package app.hashtag

import com.google.gson.annotations.SerializedName

/**
 * Each constructor parameter is a non-null var with no default, so Kotlin callers must pass all
 * 41; commentId is read from the JSON key "_id" and isMuteConversation from the key "message".
 */
class Comment(
    @field:SerializedName("comment")
    var commentCount : Int,

    @field:SerializedName("like")
    var likeCount : Int,

    @field:SerializedName("dislike")
    var dislikeCount : Int,

    @field:SerializedName("comment_self")
    var commentSelf : Int,

    @field:SerializedName("like_self")
    var likeSelf : Int,

    @field:SerializedName("dislike_self")
    var dislikeSelf : Int,

    @field:SerializedName("formatted_created_at")
    var formattedCreatedAt : String,

    @field:SerializedName("name")
    var name : String,

    @field:SerializedName("username")
    var username : String,

    @field:SerializedName("user_type")
    var userType : String,

    @field:SerializedName("isblocked")
    var isBlocked : Boolean,

    @field:SerializedName("message")
    var isMuteConversation :Boolean,

    @field:SerializedName("muted")
    var muted : Int,

    @field:SerializedName("favorite_self")
    var favoriteSelf : Int,

    @field:SerializedName("favorite")
    var favorite : Int,

    @field:SerializedName("_id")
    var commentId: String,

    @field:SerializedName("type")
    var type : String,

    @field:SerializedName("is_draft")
    var isDraft : Boolean,

    @field:SerializedName("user_referred_id")
    var userReferredId : String,

    @field:SerializedName("referred_id")
    var referredId : String,

    @field:SerializedName("text")
    var text : String,

    @field:SerializedName("hash_tags")
    var hashTags : List<String>,

    @field:SerializedName("mentioned_users")
    var mentionedUsers : List<String>,

    @field:SerializedName("tagged_users")
    var taggedUsers : List<String>,

    @field:SerializedName("is_deleted")
    var isDeleted : Int,

    @field:SerializedName("media_type")
    var mediaType : String,

    @field:SerializedName("media")
    var media : List<MediaModel>,

    @field:SerializedName("post_on_twitter")
    var postOnTwitter : List<String>,

    @field:SerializedName("parent_type")
    var parentType : String,

    @field:SerializedName("view_cnt")
    var viewCount : Int,

    @field:SerializedName("share_cnt")
    var shareCount : Int,

    @field:SerializedName("is_converted")
    var isConverted : Int,

    @field:SerializedName("is_compressed")
    var isCompressed : Int,

    @field:SerializedName("location")
    var location : List<String>,

    @field:SerializedName("with_username")
    var withUsername : List<String>,

    @field:SerializedName("user_id")
    var userId : String,

    @field:SerializedName("parent_referred_id")
    var parentReferredId : List<String>,

    @field:SerializedName("lang")
    var lang : String,

    @field:SerializedName("created_at")
    var createdAt : String,

    @field:SerializedName("last_updated")
    var lastUpdated : String,

    @field:SerializedName("__v")
    var version : Int
) {

    // Combines exactly the properties that equals compares, so two equal comments always produce
    // the same hash; since every property is a var, changing one after the comment is stored in a
    // HashSet or used as a HashMap key leaves it filed under its old hash.
    override fun hashCode(): Int {
        // Each later step multiplies the running value by 31 and adds the next property's hash;
        // for example commentId "a" (hash 97) and type "b" (hash 98) give 31 * 97 + 98 = 3105
        // after this and the next line.
        var result = commentId.hashCode()
        result = 31 * result + type.hashCode()
        // Booleans contribute 1 or 0, continuing the example: isDraft true turns 3105 into 31 *
        // 3105 + 1 = 96256.
        result = 31 * result + (if (isDraft) 1 else 0)
        result = 31 * result + userReferredId.hashCode()
        result = 31 * result + referredId.hashCode()
        result = 31 * result + text.hashCode()
        // List hashes are built element by element in order, so two lists holding the same items
        // in the same order hash alike, matching the list == checks in equals.
        result = 31 * result + hashTags.hashCode()
        result = 31 * result + mentionedUsers.hashCode()
        result = 31 * result + taggedUsers.hashCode()
        result = 31 * result + isDeleted.hashCode()
        result = 31 * result + mediaType.hashCode()
        // The media list's hash depends on each MediaModel's own hashCode.
        result = 31 * result + media.hashCode()
        result = 31 * result + postOnTwitter.hashCode()
        result = 31 * result + parentType.hashCode()
        result = 31 * result + viewCount.hashCode()
        result = 31 * result + shareCount.hashCode()
        result = 31 * result + isConverted.hashCode()
        result = 31 * result + isCompressed.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + withUsername.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + parentReferredId.hashCode()
        result = 31 * result + lang.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + lastUpdated.hashCode()
        result = 31 * result + version.hashCode()
        // The like, dislike and comment counters are part of the hash, so the same comment with
        // different counts hashes differently.
        result = 31 * result + commentCount.hashCode()
        result = 31 * result + likeCount.hashCode()
        result = 31 * result + dislikeCount.hashCode()
        result = 31 * result + commentSelf.hashCode()
        result = 31 * result + likeSelf.hashCode()
        result = 31 * result + dislikeSelf.hashCode()
        result = 31 * result + formattedCreatedAt.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + username.hashCode()
        result = 31 * result + userType.hashCode()
        result = 31 * result + (if (isBlocked) 1 else 0)
        result = 31 * result + (if (isMuteConversation) 1 else 0)
        result = 31 * result + muted.hashCode()
        result = 31 * result + favoriteSelf.hashCode()
        result = 31 * result + favorite.hashCode()
        // Intermediate products overflow Int and wrap around silently, which is harmless for a
        // hash.
        return result
    }

    // Prints every property in the same order used by equals, but with shorter labels: id for
    // commentId, and comment, like and dislike for the three counts.
    override fun toString(): String {
        return "Comment(id=$commentId, type=$type, isDraft=$isDraft, userReferredId=$userReferredId, referredId=$referredId, text=$text, hashTags=$hashTags, mentionedUsers=$mentionedUsers, taggedUsers=$taggedUsers, isDeleted=$isDeleted, mediaType=$mediaType, media=$media, postOnTwitter=$postOnTwitter, parentType=$parentType, viewCount=$viewCount, shareCount=$shareCount, isConverted=$isConverted, isCompressed=$isCompressed, location=$location, withUsername=$withUsername, userId=$userId, parentReferredId=$parentReferredId, lang=$lang, createdAt=$createdAt, lastUpdated=$lastUpdated, version=$version, comment=$commentCount, like=$likeCount, dislike=$dislikeCount, commentSelf=$commentSelf, likeSelf=$likeSelf, dislikeSelf=$dislikeSelf, formattedCreatedAt=$formattedCreatedAt, name=$name, username=$username, userType=$userType, isBlocked=$isBlocked, isMuteConversation=$isMuteConversation, muted=$muted, favoriteSelf=$favoriteSelf, favorite=$favorite)"
    }

    override fun equals(other: Any?): Boolean {
        // Identity shortcut skips the 41 comparisons when both references are the same object.
        if (this === other) {
            return true
        }
        // A null argument is never equal to a comment.
        other ?:return false
        // Comment is final, so this check accepts only genuine Comment instances and also
        // smart-casts other for the comparisons below.
        if (other !is Comment){
            return false
        }
        // Uses == on each property, which calls equals, so strings compare by content and lists
        // compare element-wise in order; the result is true only when all 41 properties match.
        return other.commentId == commentId
                && other.type == type
                && other.isDraft == isDraft
                && other.userReferredId == userReferredId
                && other.referredId == referredId
                && other.text == text
                && other.hashTags == hashTags
                && other.mentionedUsers == mentionedUsers
                && other.taggedUsers == taggedUsers
                && other.isDeleted == isDeleted
                && other.mediaType == mediaType
                && other.media == media
                && other.postOnTwitter == postOnTwitter
                && other.parentType == parentType
                && other.viewCount == viewCount
                && other.shareCount == shareCount
                && other.isConverted == isConverted
                && other.isCompressed == isCompressed
                && other.location == location
                && other.withUsername == withUsername
                && other.userId == userId
                && other.parentReferredId == parentReferredId
                && other.lang == lang
                && other.createdAt == createdAt
                && other.lastUpdated == lastUpdated
                && other.version == version
                && other.commentCount == commentCount
                && other.likeCount == likeCount
                && other.dislikeCount == dislikeCount
                && other.commentSelf == commentSelf
                && other.likeSelf == likeSelf
                && other.dislikeSelf == dislikeSelf
                && other.formattedCreatedAt == formattedCreatedAt
                && other.name == name
                && other.username == username
                && other.userType == userType
                && other.isBlocked == isBlocked
                && other.isMuteConversation == isMuteConversation
                && other.muted == muted
                && other.favoriteSelf == favoriteSelf
                && other.favorite == favorite

    }
}
