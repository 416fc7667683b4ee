/*
 * Holds the metadata of one media file as a Serializable bean. Every lateinit field is either
 * private or has a private setter, so values arrive by reflective population such as
 * deserialization. hashCode, equals and toString read every field, and the trailing read-only
 * properties re-expose some fields under second names. Because the fields are lateinit, any of
 * those three methods throws UninitializedPropertyAccessException when one field was never filled,
 * for instance when its key was absent from the source data.
 */
package app.hashtag

import java.io.Serializable

class MediaMetadata : Serializable {
    lateinit var orignalFilename: String
        private set
    lateinit var tempFilename: String
        private set
    private lateinit var ext: String
    private lateinit var mimeType: String
    private lateinit var lastModifiedDate: String
    /**
     * This is the only field with a starting value, so size stays 0 when the source data omits it
     * instead of making the methods below throw.
     */
    private var size: Long = 0
    private lateinit var media_type: String
    lateinit var duration: String
        private set
    private lateinit var is_snap: String
    private lateinit var is_recorded: String
    private lateinit var is_trimmed:String
    private lateinit var start_duration: String
    private lateinit var end_duration: String
    lateinit var convertedFilename: String
        private set
    private lateinit var thumbnail_image: String

    /**
     * mediaType and thumbnailImage are read-only views onto the private snake_case fields
     * media_type and thumbnail_image.
     */
    val mediaType: String
        get() = media_type

    val thumbnailImage: String
        get() = thumbnail_image

    /**
     * Combines all fifteen fields with the 31 multiplier in a fixed order. Reordering the lines
     * changes every hash but not equality.
     */
    override fun hashCode(): Int {
        var result = orignalFilename.hashCode()
        result = 31 * result + tempFilename.hashCode()
        result = 31 * result + ext.hashCode()
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + lastModifiedDate.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + media_type.hashCode()
        result = 31 * result + is_trimmed.hashCode()
        result = 31 * result + is_snap.hashCode()
        result = 31 * result + is_recorded.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + start_duration.hashCode()
        result = 31 * result + end_duration.hashCode()
        result = 31 * result + convertedFilename.hashCode()
        result = 31 * result + thumbnail_image.hashCode()
        return result
    }

    override fun toString(): String {
        return "MetadataModel(orignalFilename=$orignalFilename, tempFilename=$tempFilename, " +
                "ext=$ext, mimeType=$mimeType, lastModifiedDate=$lastModifiedDate, size=$size, " +
                "media_type=$media_type, is_trimmed=$is_trimmed, is_snap=$is_snap, is_recorded=$is_recorded, " +
                "duration=$duration, start_duration=$start_duration, end_duration=$end_duration, " +
                "convertedFilename=$convertedFilename, thumbnail_image=$thumbnail_image)"
    }

    /**
     * Compares every field that hashCode uses, so MediaModel's equality, which delegates here, is
     * deep over the metadata.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MediaMetadata) return false

        val metadataModel = o
        if (orignalFilename != metadataModel.orignalFilename) return false
        if (tempFilename != metadataModel.tempFilename) return false
        if (ext != metadataModel.ext) return false
        if (mimeType != metadataModel.mimeType) return false
        if (lastModifiedDate != metadataModel.lastModifiedDate) return false
        if (size != metadataModel.size) return false
        if (media_type != metadataModel.media_type) return false
        if (is_trimmed != metadataModel.is_trimmed) return false
        if (is_snap != metadataModel.is_snap) return false
        if (is_recorded != metadataModel.is_recorded) return false
        if (duration != metadataModel.duration) return false
        if (start_duration != metadataModel.start_duration) return false
        if (end_duration != metadataModel.end_duration) return false
        if (convertedFilename != metadataModel.convertedFilename) return false
        return if (thumbnail_image != metadataModel.thumbnail_image) false else true
    }

    // Second names the comment page (allhomevideos CallbackDispatcher kind 7) reads, as it builds a
    // VideoItem with VideoMetadata(tempFilename, convertedFilename).
    val fileType: String get() = mediaType
    /**
     * Like the fields they wrap, these getters throw if the underlying lateinit value was never
     * filled.
     */
    val filename: String get() = tempFilename
    val originalFilename: String get() = orignalFilename
    val thumbnailUrl: String get() = thumbnailImage
    val details: String get() = convertedFilename
}
