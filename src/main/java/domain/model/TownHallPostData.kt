package domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Update of a town-hall post once the server processed it (the TOWNHALL_POST_UPDATE event): its
 * stored post id, media thumbnails and the link previews found in its text.
 */
@Serializable
data class TownHallPostData(
    @SerialName("_id") val id: String = "",
    @SerialName("post_id") val postId: String = "",
    val thumbnails: List<String> = emptyList(),
    @SerialName("url_metadata") val urlMetadata: UrlMetadata? = null
) {
    @Serializable
    data class UrlMetadata(
        val links: List<Link>? = null,
        @SerialName("playable_videos") val playableVideos: List<PlayableVideo>? = null
    )

    @Serializable
    data class Link(
        @SerialName("complete_url") val completeUrl: String? = null,
        val metadata: Metadata? = null
    )

    @Serializable
    data class Metadata(val preview: Preview? = null)

    @Serializable
    data class Preview(
        val image: String? = null,
        val url: String? = null,
        val description: String? = null,
        val publisher: String? = null
    )

    @Serializable
    data class PlayableVideo(
        @SerialName("video_id") val videoId: String? = null,
        val url: String? = null
    )
}
