package com.prinoria.data.repository.impl

import domain.model.MediaFile
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

/**
 * Puts one upload's "file_details" entry: its name, size and MD5 (base64), which the API checks
 * the uploaded bytes against. A null file leaves the entry empty.
 */
internal fun JsonObjectBuilder.mediaFileDetails(file: MediaFile?) {
    if (file == null) return
    put("file_name", file.fileName)
    put("content_length", file.contentLength)
    put("content_md5", file.contentMD5)
}
