/*
 * Gson-mapped reply carrying a list of KeyMoment entries, a message and a status; every field has
 * a default value.
 */
package app.model4

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class KeyMomentResponse(

    @SerializedName("data")
    var data: ArrayList<KeyMoment> =ArrayList<KeyMoment>(),
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("status")
    var status: Int? = 0
) {
    override fun toString(): String {
        // The printed label is CreateUpdateKeyMomentResponse rather than the class name.
        return "CreateUpdateKeyMomentResponse(data=$data, message=$message, status=$status)"
    }
}
