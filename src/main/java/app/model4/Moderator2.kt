package app.model4

import app.annotations.JsonKey
import java.io.Serializable

 /**
  * Java serialization also writes rating and deletedAt, so RatingRt and Timestamp values must be
  * Serializable when set.
  */
 data class ModeratorgetRT(



    @JsonKey("_id")
    var id: String? = null,

    @JsonKey("name")
    var name: String? = "",

    @JsonKey("username")
    var username: String? = "",

    @JsonKey("user_type")
    var userType: String? = "",

    @JsonKey("bio")
    var bio: String? = "",

    @JsonKey("user_id")
    var userId: String? = "",

    @JsonKey("has_confirmed")
    var hasConfirmed: Int? = null,

    @JsonKey("m_type")
    var mType: String? = "",

    @JsonKey("already_invited")
    var alreadyInvited: Int? = null,
    @JsonKey("rating")
    var rating: RatingRt? = null,


    @JsonKey("deleted_at")
    var deletedAt: Timestamp? = null,

    @JsonKey("updated_at")
    var updatedAt: String? = "",

    @JsonKey("created_at")
    var createdAt: String? = "",

    @JsonKey("confirmation_token")
    var confirmationToken: String? = ""
) : Serializable{
    /**
     * Prints every constructor field, confirmationToken included; keep this in step when fields
     * are added.
     */
    override fun toString(): String {
        return "ModeratorgetRT(id=$id, name=$name, username=$username, userType=$userType, bio=$bio, userId=$userId, hasConfirmed=$hasConfirmed, mType=$mType, alreadyInvited=$alreadyInvited, rating=$rating, deletedAt=$deletedAt, updatedAt=$updatedAt, createdAt=$createdAt, confirmationToken=$confirmationToken)"
    }
}
