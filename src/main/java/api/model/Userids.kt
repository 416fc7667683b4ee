/*
 * Binds a JSON object whose keys are the digits 0 to 3.
 */
package api.model

import com.google.gson.annotations.SerializedName

/**
 * Digit keys can't be plain Kotlin names, so _0 to _3 carry them; Gson skips other keys.
 */
data class Userids(
    @SerializedName("0")
    private val _0: List<Any>,
    @SerializedName("1")
    private val _1: List<Any>,
    @SerializedName("2")
    private val _2: List<Any>,
    @SerializedName("3")
    private val _3: List<Any>
)
