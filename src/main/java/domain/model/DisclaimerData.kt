/*
 * Wraps one disclaimer string, serialized under the key disclaimer_data. Two instances are equal
 * exactly when their strings match, and the hash is that string's hash.
 */
package domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.prinoria.domain.model.LibRtDisclaimerData")
class DisclaimerData(
    @SerialName("disclaimer_data")
    val disclaimer : String
) {
    override fun toString(): String = "LibRtDisclaimerData(disclaimer=$disclaimer)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisclaimerData) return false
        if (disclaimer!=other.disclaimer) return false

        return true
    }

    override fun hashCode(): Int = disclaimer.hashCode()
}
