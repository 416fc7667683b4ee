/*
 * Tracks one speaker's identity, names, wildcard flag and online state in mutable fields that
 * updateFrom fills from a LiveKit room participant. Equality and hashing use all five fields, so
 * changing any field changes the hash.
 */
package domain.model

import io.livekit.android.room.participant.Participant
import app.util5.AppUtils

class SpeakerData {
    var userId: String? = null
    var name: String? = null
    var username: String? = null
    var isWildcardUser: Boolean = false
    var isOnline: Boolean = false

    /**
     * Maps identity to userId and the participant's name to username, while name comes from
     * AppUtils. isOnline becomes true, and nothing here sets it back to false.
     */
    fun updateFrom(participant: Participant) {
        userId = participant.identity
        username = participant.name
        name = AppUtils.getDisplayName(participant)
        isWildcardUser = AppUtils.isWildcard(participant)
        isOnline = true
    }

    override fun toString(): String {
        return buildString {
            append("LibRtSpeakerData(")
            append("userId=")
            append(userId)
            append(", ")
            append("name=")
            append(name)
            append(", ")
            append("username=")
            append(username)
            append(", ")
            append("isWildcardUser=")
            append(isWildcardUser)
            append(", ")
            append("isOnline=")
            append(isOnline)
            append(")")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpeakerData) return false
        return userId == other.userId &&
            name == other.name &&
            username == other.username &&
            isWildcardUser == other.isWildcardUser &&
            isOnline == other.isOnline
    }

    override fun hashCode(): Int {
        // Null fields hash as 0 and booleans as 1 or 0. Each is folded in with the multiplier 31,
        // in the same order that equals compares them.
        var result = userId?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (username?.hashCode() ?: 0)
        result = 31 * result + (if (isWildcardUser) 1 else 0)
        result = 31 * result + (if (isOnline) 1 else 0)
        return result
    }
}
