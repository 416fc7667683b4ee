package app.model4

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An uploaded image of a round table (organisation, brand or sub-brand logo): where it is served
 * from and its file name.
 */
data class ImageAsset(
    @SerializedName("url") var url: String? = null,
    @SerializedName("filename") var filename: String? = null
) : Serializable
