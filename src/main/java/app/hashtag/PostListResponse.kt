/*
 * Wraps a list of PostData as a serializable response, with code starting at 200 and message
 * empty. Neither of those two has a setter, so only reflective population changes them. Equality
 * and hashing cover the list and both fields.
 */
package app.hashtag

import java.io.Serializable

/**
 * The list passed in becomes the data property, which has a private setter.
 */
class PostListResponse(data: ArrayList<PostData>) : Serializable {
    var data: ArrayList<PostData> = data
        private set

    private var code: Int= 200
    private var message: String = ""

    override fun hashCode(): Int {
        var result = data.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "K3ModelClass(data=$data, code=$code, message=$message)"
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is PostListResponse) return false

        val videoModelClass = o
        if (data != videoModelClass.data) return false
        if (code != videoModelClass.code) return false
        return if (message != videoModelClass.message) false else true
    }
}
