/*
 * Models link-preview data as kotlinx.serialization data classes. A top-level holder keeps
 * optional lists of YouTube entries and other entries, and each other entry nests meta tags
 * holding a scraped-metadata record. Every property is nullable with a null default, so absent
 * keys decode to null instead of failing.
 */
package preview.url

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName sets the descriptor's serial name, which polymorphic serialization
 * uses as the type tag. It does not rename JSON keys.
 */
@Serializable
@SerialName("com.prinoria.domain.LibRtPreviewUrlData")
data class PreviewUrlData(
    val youtube: List<YouTubeData>? = null,
    val other: List<OtherData>? = null
) {
    /**
     * Nested entries print through their own toString overrides, so the whole tree renders as one
     * string.
     */
    override fun toString(): String {
        return "LibRtPreviewUrlData(youtubeData=$youtube, otherData=$other)"
    }

    @Serializable
    @SerialName("com.prinoria.domain.LibRtPreviewUrlData.YouTubeData")
    data class YouTubeData(
        @SerialName("complete_url")
        val completeUrl: String? = null,
        @SerialName("video_id")
        val videoId: String? = null
    ) {
        override fun toString(): String {
            return "YouTubeData(url=$completeUrl, videoId=$videoId)"
        }
    }

    @Serializable
    @SerialName("com.prinoria.domain.LibRtPreviewUrlData.OtherData")
    data class OtherData(
        @SerialName("complete_url")
        val completeUrl: String? = null,
        @SerialName("meta_tags")
        val metaTags: MetaTags? = null
    ) {
        override fun toString(): String {
            return "OtherData(url=$completeUrl, metaTags=$metaTags)"
        }

        @Serializable
        @SerialName("com.prinoria.domain.LibRtPreviewUrlData.OtherData.MetaTags")
        data class MetaTags(
            @SerialName("metascrapper")
            val metaScrapper: MetaScrapper? = null
        ) {
            override fun toString(): String {
                return "MetaTags(metaScrapper=$metaScrapper)"
            }

            /**
             * Without property-level SerialName annotations, these four fields use their Kotlin
             * names as keys.
             */
            @Serializable
            @SerialName("com.prinoria.domain.LibRtPreviewUrlData.OtherData.MetaTags.MetaScrapper")
            data class MetaScrapper(
                val image: String? = null,
                val url: String? = null,
                val description: String? = null,
                val publisher: String? = null
            ) {
                override fun toString(): String {
                    return "MetaScrapper(image=$image, url=$url, description=$description, publisher=$publisher)"
                }
            }
        }
    }
}
