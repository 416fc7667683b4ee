package translation

import com.google.gson.annotations.SerializedName

/** Reply of the post translation call: a status code and the translated text (HTML line breaks). */
class TranslateResponse {
    @SerializedName("code")
    var code: Int = 0

    @SerializedName("result")
    var result: Result? = null

    class Result {
        @SerializedName("text")
        var text: String? = null
    }
}
