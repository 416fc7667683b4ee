package com.prinoria.domain.usecase

import app.social.ContentType
import com.prinoria.domain.repository.GoRoundTableRepository
import com.prinoria.domain.repository.MediaRepository
import java.io.File
import javax.inject.Inject

class MediaUploadUseCase @Inject constructor(
    private val mediaRepository: MediaRepository,
    private val roundTableRepository: GoRoundTableRepository
) {
    /**
     * file may be null and is passed through as given. A failed upload is swallowed silently.
     */
    suspend fun uploadMedia(
        url: String,
        file: File?,
        contentMD5: String
    ) {
        try {
            mediaRepository.uploadMedia(
                url,
                file,
                contentMD5
            )

        } catch (e: Exception) {
            // failures are ignored
        }
    }

    suspend fun submitRequest(
        type: ContentType,
        accessToken: String,
        roundTableId: String,
        postId: String,
        fileName: String
    ) {
        // Arguments go to postMediaUploaded in the same order. Exceptions are swallowed, so nothing
        // reports failure.
        try {
            roundTableRepository.postMediaUploaded(
                type,
                accessToken,
                roundTableId,
                postId,
                fileName
            )
        } catch (e: Exception) {
            // failures are ignored
        }
    }
}
