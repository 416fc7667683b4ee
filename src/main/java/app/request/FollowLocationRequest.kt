/*
 * Gson request body with a type and a location under the JSON keys "type" and "location". Both
 * default to empty strings, so a no-argument instance serializes two empty values.
 */
package app.request

import com.google.gson.annotations.SerializedName

class FollowLocationRequest constructor(@SerializedName("type") private val type: String = "",
                                        @SerializedName("location") private val location: String = "")
{
    override fun toString() = "FollowLocationRequest(type=$type, location=$location)"

    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }

        if (other !is FollowLocationRequest)
        {
            return false
        }

        // Comparing both fields keeps equals consistent with hashCode, which mixes the same two
        // strings.
        return this.type == other.type && this.location == other.location
    }

    override fun hashCode(): Int
    {
        var result = type.hashCode()
        result = 31 * result + location.hashCode()

        return result
    }
}
