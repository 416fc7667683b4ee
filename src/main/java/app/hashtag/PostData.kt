/*
 * Models one post as a Serializable bean filled reflectively, for example from a JSON response.
 * Most fields are lateinit and either private with a camelCase read-only getter or public with a
 * private setter. The reaction counters, the follow flag, the conversion value and the mentioned
 * and tagged user lists have public setters. hashCode, equals and toString each read every field
 * and reach into MediaModel, MentionedUser and the other list element types, so any lateinit field
 * that was never filled makes all three throw.
 */
package app.hashtag

import api.model.LocationName
import java.io.Serializable

class PostData : Serializable {
    /**
     * Read-only alias for the private _id field, kept separate from postId.
     */
    val id: String
        get() = _id

    private lateinit var _id: String
    lateinit var postId: String
        private set

    private lateinit var non_existing_user: String

    val nonExistingUser: String
        get() = non_existing_user

    private lateinit var contact_no: String
    
    private lateinit var with_username: String

    val withUsername: String
        get() = with_username
    
    var isFollowing: Boolean = false

    /**
     * location, category and hash_tags are nullable, unlike most fields, so a post without them
     * still hashes and compares, and hashCode counts each null as 0.
     */
    var location: ArrayList<LocationName>? = null
        private set

    var category: CategoryScroll? = null
        private set
    lateinit var type: String
        private set
    private var is_draft: Boolean = false
    lateinit var text: String
        private set

    private var hash_tags: java.util.ArrayList<String>? = null

    val hashTags: java.util.ArrayList<String>?
        get() = hash_tags

    private lateinit var mentioned_users: ArrayList<MentionedUser>

    /**
     * Swaps the whole backing list. Because the list takes part in equals and hashCode, this also
     * changes the post's hash.
     */
    var mentionedUsers: ArrayList<MentionedUser>
        get() = mentioned_users
        set(value) {
            mentioned_users = value
        }

    private lateinit var tagged_users: ArrayList<String>

    var taggedUsers: ArrayList<String>
        get() = tagged_users
        set(value) {
            tagged_users = value
        }

    private lateinit var media_type: String

    val mediaType: String
        get() = media_type
    lateinit var media: ArrayList<MediaModel>
        private set
    private lateinit var parent_type: String

    val parentType: String
        get() = parent_type
    private var is_converted: Int = 0

    /**
     * Settable, and it enters hashCode like every other field.
     */
    var isConverted: Int
        get() = is_converted
        set(value) {
            is_converted = value
        }
    private var share_cnt: Long = 0
    private lateinit var user_id: String

    val userId: String
        get() = user_id
    lateinit var created_at: String
        private set
    private lateinit var last_updated: String
    /**
     * like, dislike and comment are public counters, and they feed hashCode and equals together
     * with the *_self values. Updating one on a post held in a HashSet, or used as a HashMap key,
     * leaves the post filed under its old hash, where lookups no longer find it.
     */
    var like: Long = 0
    private var like_self: Long = 0

    var likeSelf: Long
        get() = like_self
        set(value) {
            like_self = value
        }
    var dislike: Long = 0
    private var dislike_self: Long = 0

    var dislikeSelf: Long
        get() = dislike_self
        set(value) {
            dislike_self = value
        }
    private var comment_self: Long = 0

    var commentSelf: Long
        get() = comment_self
        set(value) {
            comment_self = value
        }
    lateinit var user: ArrayList<K3Item>
        private set

    /** The scroll's authors (= [user]). */
    val users: ArrayList<K3Item>
        get() = user
    /**
     * views is the only counter with a private setter, so it keeps the deserialized value.
     */
    var views: Long = 0
        private set
    var comment: Long = 0

    /**
     * Folds the fields with multiplier 31 in declaration order, except that isFollowing, declared
     * early, comes last. A list's hash depends on element order and on each element's own
     * hashCode.
     */
    override fun hashCode(): Int {
        var result = _id.hashCode()
        result = 31 * result + postId.hashCode()
        result = 31 * result + non_existing_user.hashCode()
        result = 31 * result + contact_no.hashCode()
        result = 31 * result + with_username.hashCode()
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode()?:0)
        result = 31 * result + type.hashCode()
        // booleans contribute 1 or 0
        result = 31 * result + (if (is_draft) 1 else 0)
        result = 31 * result + text.hashCode()
        result = 31 * result + (hash_tags?.hashCode() ?: 0)
        result = 31 * result + mentioned_users.hashCode()
        result = 31 * result + tagged_users.hashCode()
        result = 31 * result + media_type.hashCode()
        result = 31 * result + media.hashCode()
        result = 31 * result + parent_type.hashCode()
        result = 31 * result + is_converted.hashCode()
        result = 31 * result + share_cnt.hashCode()
        result = 31 * result + user_id.hashCode()
        result = 31 * result + created_at.hashCode()
        result = 31 * result + last_updated.hashCode()
        result = 31 * result + like.hashCode()
        result = 31 * result + like_self.hashCode()
        result = 31 * result + dislike.hashCode()
        result = 31 * result + dislike_self.hashCode()
        result = 31 * result + comment_self.hashCode()
        result = 31 * result + user.hashCode()
        result = 31 * result + views.hashCode()
        result = 31 * result + comment.hashCode()
        result = 31 * result + (if (isFollowing) 1 else 0)
        return result
    }

    /**
     * Prints every field, nested lists included, so it throws just as hashCode does when a
     * lateinit field is unset.
     */
    override fun toString(): String {
        return "K3DataClass(_id=$_id, postId=$postId, non_existing_user=$non_existing_user, contact_no=$contact_no, with_username=$with_username, location=$location, category=$category, type=$type, is_draft=$is_draft, text=$text, hash_tags=${hash_tags}, mentioned_users=$mentioned_users, tagged_users=$tagged_users, media_type=$media_type, media=$media, parent_type=$parent_type, is_converted=$is_converted, share_cnt=$share_cnt, user_id=$user_id, created_at=$created_at, last_updated=$last_updated, like=$like, like_self=$like_self, dislike=$dislike, dislike_self=$dislike_self, comment_self=$comment_self, user=$user, views=$views, comment=$comment, isFollowing=$isFollowing)"
    }




    /**
     * Checks the same fields as hashCode and returns false at the first difference. Lists compare
     * element by element in order, so the same mentions in another order make two posts unequal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is PostData) return false

        val k3ItemDataClass = o
        if (_id != k3ItemDataClass._id) return false
        if (postId != k3ItemDataClass.postId) return false
        if (non_existing_user != k3ItemDataClass.non_existing_user) return false
        if (contact_no != k3ItemDataClass.contact_no) return false
        if (with_username != k3ItemDataClass.with_username) return false
        if (location != k3ItemDataClass.location) return false
        if (category != k3ItemDataClass.category) return false
        if (type != k3ItemDataClass.type) return false
        if (is_draft != k3ItemDataClass.is_draft) return false
        if (text != k3ItemDataClass.text) return false
        if (hash_tags != k3ItemDataClass.hash_tags) return false
        if (mentioned_users != k3ItemDataClass.mentioned_users) return false
        if (tagged_users != k3ItemDataClass.tagged_users) return false
        if (media_type != k3ItemDataClass.media_type) return false
        if (media != k3ItemDataClass.media) return false
        if (parent_type != k3ItemDataClass.parent_type) return false
        if (is_converted != k3ItemDataClass.is_converted) return false
        if (share_cnt != k3ItemDataClass.share_cnt) return false
        if (user_id != k3ItemDataClass.user_id) return false
        if (created_at != k3ItemDataClass.created_at) return false
        if (last_updated != k3ItemDataClass.last_updated) return false
        if (like != k3ItemDataClass.like) return false
        if (like_self != k3ItemDataClass.like_self) return false
        if (dislike != k3ItemDataClass.dislike) return false
        if (dislike_self != k3ItemDataClass.dislike_self) return false
        if (comment_self != k3ItemDataClass.comment_self) return false
        if (user != k3ItemDataClass.user) return false
        if (views != k3ItemDataClass.views) return false
        if (comment != k3ItemDataClass.comment) return false
        if (isFollowing != k3ItemDataClass.isFollowing) return false

        return true
    }


}
