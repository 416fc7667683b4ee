/*
 * Gson-mapped moderator record with identity, profile, invitation and timestamp fields, plus a
 * nested RatingRt rating. Every property is a nullable var with a default, so the class also has a
 * no-argument constructor.
 */
package app.model4

import com.google.gson.annotations.SerializedName
import java.io.Serializable

 data class ModeratorgetRT(



    @SerializedName("_id")
    var id: String? = null,

    @SerializedName("name")
    var name: String? = "",

    @SerializedName("username")
    var username: String? = "",

    @SerializedName("user_type")
    var userType: String? = "",

    @SerializedName("bio")
    var bio: String? = "",

    @SerializedName("user_id")
    var userId: String? = "",

    @SerializedName("has_confirmed")
    var hasConfirmed: Int? = null,

    @SerializedName("m_type")
    var mType: String? = "",

    @SerializedName("already_invited")
    var alreadyInvited: Int? = null,
    @SerializedName("rating")
    var rating: RatingRt? = null,


    @SerializedName("deleted_at")
    var deletedAt: Timestamp? = null,

    @SerializedName("updated_at")
    var updatedAt: String? = "",

    @SerializedName("created_at")
    var createdAt: String? = "",

    @SerializedName("confirmation_token")
    var confirmationToken: String? = ""
) : Serializable{
    /**
     * Prints every field in declaration order.
     */
    override fun toString(): String {
        return "ModeratorgetRT(id=$id, name=$name, username=$username, userType=$userType, bio=$bio, userId=$userId, hasConfirmed=$hasConfirmed, mType=$mType, alreadyInvited=$alreadyInvited, rating=$rating, deletedAt=$deletedAt, updatedAt=$updatedAt, createdAt=$createdAt, confirmationToken=$confirmationToken)"
    }
}
