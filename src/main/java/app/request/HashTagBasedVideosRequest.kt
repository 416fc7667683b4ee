/*
 * Gson request body for a page of videos under one hashtag, written as skip, limit, hashtag and
 * first_post. The constructor takes hashtag first, but each value is copied into an annotated
 * private field. Only the annotations set the JSON key names. equals and hashCode cover all four
 * fields.
 */
package app.request

import com.google.gson.annotations.SerializedName

class HashTagBasedVideosRequest constructor(hashtag: String,
                                            skip: Int,
                                            limit: Int,
                                            firstPost: String)
{
    @SerializedName("skip") private val skip = skip
    @SerializedName("limit") private val limit = limit
    @SerializedName("hashtag") private val hashtag = hashtag
    /**
     * The Kotlin name firstPost is written to JSON as first_post.
     */
    @SerializedName("first_post") private val firstPost = firstPost

    override fun toString() = "HashTagBasedVideosRequest(skip=$skip," +
            " limit=$limit, hashtag=$hashtag, firstPost=$firstPost)"

    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }

        if (other !is HashTagBasedVideosRequest)
        {
            return false
        }

        return this.skip == other.skip
                && this.limit == other.limit
                && this.hashtag == other.hashtag
                && this.firstPost == other.firstPost
    }

    override fun hashCode(): Int
    {
        var result = skip.hashCode()
        result = 31 * result + limit.hashCode()
        result = 31 * result + hashtag.hashCode()
        result = 31 * result + firstPost.hashCode()

        return result
    }
}
