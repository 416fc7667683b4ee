package api.model

import app.annotations.JsonKey
import java.io.Serializable

/** A place a post or scroll is tagged with. */
data class LocationName(
    @JsonKey("name")
    val name: String = ""
) : Serializable
