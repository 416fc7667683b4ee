/*
 * Holds a result block read by Gson: a Userids object plus three untyped lists.
 */
package api.model

import com.google.gson.annotations.SerializedName

/**
 * The key allUserPolled is camelCase, unlike the snake_case keys of PostK3.
 */
data class ResultK3Data(
    @SerializedName("userids")
    private val userids: Userids,
    @SerializedName("options")
    private val options: List<Any>,
    @SerializedName("percent")
    private val percent: List<Any>,
    @SerializedName("allUserPolled")
    private val allUserPolled: List<Any>
)
