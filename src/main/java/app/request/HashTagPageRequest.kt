/*
 * Gson request body for a skip/limit page under a hashtag, with defaults of 0, 0 and an empty
 * string; equals and hashCode compare all three values.
 */
package app.request

import com.google.gson.annotations.SerializedName

class HashTagPageRequest constructor(@SerializedName("skip") private val skip : Int = 0,
                                     @SerializedName("limit") private val limit : Int = 0,
                                     @SerializedName("hashtag") private val hashtag : String = "")
{
    override fun toString() = "HashTagPageRequest(skip=$skip, limit=$limit, hashtag=$hashtag)"

    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }

        if (other !is HashTagPageRequest)
        {
            return false
        }

        return this.skip == other.skip
                && this.limit == other.limit && this.hashtag == other.hashtag
    }

    override fun hashCode(): Int
    {
        // Folds skip, limit and hashtag in that order. For example, skip=1 and limit=2 give
        // 31*1+2=33, and then hashtag is mixed in as 33*31 plus its hash.
        var result = skip.hashCode()
        result = 31 * result + limit.hashCode()
        result = 31 * result + hashtag.hashCode()

        return result
    }
}
