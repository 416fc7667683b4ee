package com.prinoria.data.repository.impl

import com.prinoria.domain.repository.MediaRepository
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import java.io.File

/**
 * PUTs the file's bytes to the pre-signed URL with its MD5 (base64) as Content-MD5, which the
 * storage checks the upload against. A null file uploads nothing.
 */
class MediaRepositoryImpl(private val client: HttpClient) : MediaRepository {

    override suspend fun uploadMedia(url: String, file: File?, contentMD5: String) {
        if (file == null) return
        client.put(url) {
            header("Content-MD5", contentMD5)
            setBody(file.readBytes())
        }.bodyAsText()
    }
}
