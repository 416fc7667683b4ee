/*
 * Serializable, Gson-mapped user profile whose mutable fields all start with empty or zero
 * defaults.
 */
package app.model4

import com.google.gson.annotations.SerializedName
import java.io.Serializable

 class UserProfile2  : Serializable {
    @SerializedName("username")
    var username: String? = ""

    @SerializedName("name")
    var name: String? = ""

    @SerializedName("has_confirmed")
    var hasConfirmed: Int? = 0

    @SerializedName("bio")
    var bio: String? = ""


    @SerializedName("confirmation_token")
    var confirmationToken: String? = ""

    /**
     * Unlike the nullable fields above, modType is a non-null String.
     */
    @SerializedName("m_type")
    var modType: String = ""

}
