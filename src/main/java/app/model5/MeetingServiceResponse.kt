/*
 * Models a service reply made of two lists, recording entries and transcription entries, each
 * decoded from JSON where the link sits under the key "url". All three classes define equality by
 * value: the nested classes compare their string fields, and the outer class compares its two
 * lists element by element and in order, so the same entries in a different order are not equal.
 * Each hashCode is built from the same fields its equals uses, which keeps the two consistent.
 */
package app.model5

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.jalrivan.meetup.domain.model.MeetingServiceResponse")
class MeetingServiceResponse(
    val recordings: List<RecordingServiceData>,
    val transcriptions: List<TranscriptionServiceData>
) {

    /**
     * videoUrl has no default, so an entry with no "url" key fails to decode rather than yielding
     * a null.
     */
    @Serializable
    @SerialName("com.jalrivan.meetup.domain.model.MeetingServiceResponse.RecordingServiceData")
    class RecordingServiceData(
        @SerialName("url")
        val videoUrl: String
    ) {
        override fun equals(other: Any?): Boolean {
            return this === other || other is RecordingServiceData && videoUrl == other.videoUrl
        }

        override fun hashCode(): Int {
            return videoUrl.hashCode()
        }

        override fun toString(): String {
            return "RecordingServiceData(videoUrl=$videoUrl)"
        }

        companion object
    }

    @Serializable
    @SerialName("com.jalrivan.meetup.domain.model.MeetingServiceResponse.TranscriptionServiceData")
    class TranscriptionServiceData(
        val transcriptionId: String,
        @SerialName("url")
        val fileUrl: String
    ) {
        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other is TranscriptionServiceData
                        && transcriptionId == other.transcriptionId
                        && fileUrl == other.fileUrl -> true

                else -> false
            }
        }

        override fun hashCode(): Int {
            // For example, if transcriptionId hashes to 2 and fileUrl to 5, the result is 2 * 31 +
            // 5 = 67; large values wrap around within Int.
            return transcriptionId.hashCode() * 31 + fileUrl.hashCode()
        }

        override fun toString(): String {
            return "TranscriptionServiceData(transcriptionId=$transcriptionId, fileUrl=$fileUrl)"
        }

        companion object
    }

    /**
     * List equality here calls RecordingServiceData.equals and TranscriptionServiceData.equals on
     * each pair of entries at the same index.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is MeetingServiceResponse
                    && recordings == other.recordings
                    && transcriptions == other.transcriptions -> true

            else -> false
        }
    }

    override fun hashCode(): Int {
        return recordings.hashCode() * 31 + transcriptions.hashCode()
    }

    override fun toString(): String {
        // The labels printed here are recordingService and transcriptionService, not the property
        // names, so text searches for "recordings" in logs will not match.
        return "MeetingServiceResponse(recordingService=$recordings, transcriptionService=$transcriptions)"
    }

    companion object
}
