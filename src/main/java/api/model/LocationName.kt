package api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A place a post or scroll is tagged with. */
data class LocationName(
    @SerializedName("name")
    val name: String = ""
) : Serializable
