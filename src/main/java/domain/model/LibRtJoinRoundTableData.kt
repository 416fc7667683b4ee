/*
 * Holds an optional message, serialized as msg, and an optional token, both null by default.
 * @Parcelize generates the code that passes it through a Parcel, alongside kotlinx serialization.
 */
package domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@SerialName("com.prinoria.domain.model.LibRtJoinRoundTableData")
class LibRtJoinRoundTableData(
    @SerialName("msg")
    val message: String?     = null,
    val token: String?       = null
) : Parcelable {
    override fun toString(): String = "LibRtJoinRoundTableData(message=$message, token=$token)"

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is LibRtJoinRoundTableData) return false

        if(message!=other.message) return false
        if(token!=other.token) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, so an instance with both fields null hashes to 0.
        var result : Int = message?.hashCode() ?: 0
        result = result * 31 + (token?.hashCode() ?: 0)
        return result
    }
}
