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
     * uri may be null and is passed through as given. A failed upload is swallowed silently.
     */
    suspend fun uploadMedia(
        accessToken: String,
        uri: File?,
        roundTableId: String
    ) {
        try {
            mediaRepository.uploadMedia(
                accessToken,
                uri,
                roundTableId
            )

        } catch (e: Exception) {
            // failures are ignored
        }
    }

    suspend fun submitRequest(
        type: ContentType,
        accessToken: String,
        beastTitle: String,
        assetReference: String,
        cpuBody: String
    ) {
        // Arguments go to submitContent in the same order. Exceptions are swallowed, so nothing
        // reports failure.
        try {
            roundTableRepository.postMediaUploaded(
                type,
                accessToken,
                beastTitle,
                assetReference,
                cpuBody
            )
        } catch (e: Exception) {
            // failures are ignored
        }
    }
}
