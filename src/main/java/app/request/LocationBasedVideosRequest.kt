/*
 * Gson request body for a page of videos at one location, serialized as skip, limit, location and
 * first_post. Constructor parameters are stored in annotated private fields, so the JSON keys come
 * from the annotations and not from the parameter names. equals and hashCode use all four fields.
 */
package app.request

import com.google.gson.annotations.SerializedName

class LocationBasedVideosRequest constructor(location: String,
                                             skip: Int,
                                             limit: Int,
                                             firstPost: String)
{
    @SerializedName("skip") private val skip = skip
    @SerializedName("limit") private val limit = limit
    @SerializedName("location") private val location = location
    /**
     * Written to JSON as first_post rather than under the Kotlin name.
     */
    @SerializedName("first_post") private val firstPost = firstPost

    override fun toString() = "LocationBasedVideosRequest(skip=$skip," +
            " limit=$limit, location=$location, firstPost=$firstPost)"

    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }

        if (other !is LocationBasedVideosRequest)
        {
            return false
        }

        return this.skip == other.skip
                && this.limit == other.limit
                && this.location == other.location
                && this.firstPost == other.firstPost
    }

    override fun hashCode(): Int
    {
        // Int.hashCode returns the value itself, so skip seeds the hash directly.
        var result = skip.hashCode()

        result = 31 * result + limit.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + firstPost.hashCode()

        return result
    }
}
