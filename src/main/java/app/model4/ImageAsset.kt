package app.model4

import app.annotations.JsonKey
import java.io.Serializable

/**
 * An uploaded image of a round table (organisation, brand or sub-brand logo): where it is served
 * from and its file name.
 */
data class ImageAsset(
    @JsonKey("url") var url: String? = null,
    @JsonKey("filename") var filename: String? = null
) : Serializable
