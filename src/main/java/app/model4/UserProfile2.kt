package app.model4

import app.annotations.JsonKey
import java.io.Serializable

 class UserProfile2  : Serializable {
    @JsonKey("username")
    var username: String? = ""

    @JsonKey("name")
    var name: String? = ""

    @JsonKey("has_confirmed")
    var hasConfirmed: Int? = 0

    @JsonKey("bio")
    var bio: String? = ""


    @JsonKey("confirmation_token")
    var confirmationToken: String? = ""

    /**
     * The only non-null field here; it starts empty rather than null.
     */
    @JsonKey("m_type")
    var modType: String = ""

}
