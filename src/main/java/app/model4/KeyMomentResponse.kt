package app.model4

import app.annotations.JsonKey
import java.util.ArrayList

data class CreateUpdateKeyMomentResponse(

    @JsonKey("data")
    var data: ArrayList<KeyMoment> =ArrayList<KeyMoment>(),
    @JsonKey("message")
    var message: String? = "",
    @JsonKey("status")
    var status: Int? = 0
) {
    /**
     * Same text as the generated data-class form; the list prints each KeyMoment's toString.
     */
    override fun toString(): String {
        return "CreateUpdateKeyMomentResponse(data=$data, message=$message, status=$status)"
    }
}
