package domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields without defaults (id, name, thumbnailUrl, startTime, duration, mediaRecording) must be
 * present in the JSON, or decoding fails. The others fall back to null.
 */
@Serializable
@SerialName("com.prinoria.domain.model.LibRtSuggestedRtData")
data class RoundTableInfo(

    /** The unique identifier of the round table. */
    @SerialName("_id") val id: String,

    /** The name of the round table. */
    val name: String,

    /** The URL of the round table's thumbnail image. */
    @SerialName("thumbnail_url") val thumbnailUrl: String,

    /** The start time of the round table. */
    @SerialName("start") val startTime: String,

    /** Indicates whether the round table is open to all users. */
    @SerialName("open_to_all") val openToAll: String? = null,

    /** The status of the round table. */
    @SerialName("rt_status") val rtStatus: Int? = null,

    /** Indicates whether the user was invited to the round table. */
    @SerialName("was_invited") val wasInvited: Boolean? = null,

    /** The duration of the round table. */
    val duration: String,

    /** The media recording for the round table. */
    @SerialName("media_recording") val mediaRecording: String,

    /** The moderator data for the round table if any. */
    @SerialName("moderator") val libRtModeratorData: RoundTableOwner? = null,

    /** The owner data for the round table. */
    @SerialName("owner") val libRtOwnerData: LibRtOwnerData? = null,

    /** The list of topics associated with the round table. */
    val topics: List<String>? = null,
) {
    /**
     * Uses the serial name's label instead of the class name, so log output matches the encoded
     * type name.
     */
    override fun toString(): String {
        return "LibRtSuggestedRtData(id=$id, name=$name, thumbnailUrl=$thumbnailUrl, startTime=$startTime" +
            ", openToAll=$openToAll, rtStatus=$rtStatus, wasInvited=$wasInvited, duration=$duration" +
            ", mediaRecording=$mediaRecording, libRtModeratorData=$libRtModeratorData" +
            ", libRtOwnerData=$libRtOwnerData, topics=$topics)"
    }
}
