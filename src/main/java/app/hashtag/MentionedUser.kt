/*
 * Pairs a mentioned username with the private user_id, which is exposed read-only as userId.
 * Equality and hashing use both values.
 */
package app.hashtag

import java.io.Serializable

class MentionedUser: Serializable {
    lateinit var username: String
        private set
    private lateinit var user_id: String

    val userId: String
        get() = user_id

    override fun toString(): String {
        return "MentionedUsernamesList(username=$username, user_id=$user_id)"
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MentionedUser) return false

        val mentionedUsernamesList = o
        if (username != mentionedUsernamesList.username) return false
        return if (userId != mentionedUsernamesList.userId) false else true
    }

    /**
     * For a username hash of 1 and a userId hash of 2 this returns 31*1+2 = 33.
     */
    override fun hashCode(): Int {
        var result = username.hashCode()
        result = 31 * result + userId.hashCode()
        return result
    }

}
