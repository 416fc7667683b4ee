/*
 * Describes a local file by its File handle, name, byte length and MD5 text. Instances are equal
 * only when all four fields match, and the hash mixes them in the same order.
 */
package domain.model

import java.io.File

class MediaFile(
    val file: File,
    val fileName: String,
    val contentLength: Long,
    val contentMD5: String
) {
    override fun hashCode(): Int {
        var result = file.hashCode()
        result = result * 31 + fileName.hashCode()
        result = result * 31 + contentLength.hashCode()
        result = result * 31 + contentMD5.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is MediaFile) return false
        // File equality compares pathnames, not contents, so the length and MD5 checks below are
        // what compare the data.
        if(file != other.file) return false
        if(fileName != other.fileName) return false
        if(contentLength!=other.contentLength) return false
        if(contentMD5!=other.contentMD5) return false
        return true
    }

    override fun toString(): String = "LibRtMediaFile(file=$file, fileName=$fileName, " +
            "contentLength=$contentLength, contentMD5=$contentMD5)"

}
