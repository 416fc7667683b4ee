/*
 * Gson request body for a skip/limit page of a location, defaulting to 0, 0 and an empty location;
 * equality and hashing use all three values.
 */
package app.request

import com.google.gson.annotations.SerializedName

class LocationPageRequest constructor(@SerializedName("skip") private val skip : Int = 0,
                                      @SerializedName("limit") private val limit : Int = 0,
                                      @SerializedName("location") private val location : String = "")
{
    override fun toString() = "LocationPageRequest(skip=$skip, limit=$limit, location=$location)"

    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }

        if (other !is LocationPageRequest)
        {
            return false
        }

        // Both skip and limit take part, so two pages of the same location at different offsets
        // are distinct requests.
        return this.skip == other.skip
                && this.limit == other.limit && this.location == other.location
    }

    override fun hashCode(): Int
    {
        var result = skip.hashCode()
        result = 31 * result + limit.hashCode()
        result = 31 * result + location.hashCode()

        return result
    }
}
