/*
 * Carries a user search result decoded from JSON and passed as a Parcelable; only username must be
 * present.
 */
package app.model5

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class SearchUserData(
    @SerialName("user_id")
    val userId: String? = null,
    val name: String? = null,
    val username: String,
    var status: String? = null
) : Parcelable
