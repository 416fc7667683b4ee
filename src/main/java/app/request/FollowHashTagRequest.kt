/*
 * Gson request body carrying a type and a hashtag under the JSON keys "type" and "hashtag". Both
 * default to empty strings, and equality and hashing use both values.
 */
package app.request

import com.google.gson.annotations.SerializedName

class FollowHashTagRequest constructor(@SerializedName("type") private val type: String = "",
                                       @SerializedName("hashtag") private val hashtag: String = "")
{
    override fun toString() = "FollowHashTagRequest(type=$type, hashtag=$hashtag)"

    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }

        if (other !is FollowHashTagRequest)
        {
            return false
        }

        return this.type == other.type && this.hashtag == other.hashtag
    }

    override fun hashCode(): Int
    {
        var result = type.hashCode()
        // Folds in hashtag after type with the 31 multiplier, so swapping the two values usually
        // changes the hash.
        result = 31 * result + hashtag.hashCode()

        return result
    }
}
