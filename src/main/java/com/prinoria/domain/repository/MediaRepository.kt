package com.prinoria.domain.repository

import java.io.File

/**
 * Uploads a post's media file to the pre-signed storage URL the round table API handed out.
 */
interface MediaRepository {
    suspend fun uploadMedia(url: String, file: File?, contentMD5: String)
}
