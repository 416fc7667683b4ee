/*
 * Uploads mediaFile to url with contentMD5, then submits a request carrying its fileName for the
 * round table and post; a null mediaFile makes run do nothing.
 */
package com.prinoria.viewmodel

import app.social.ContentType
import domain.model.MediaFile

class FileUploader(
    private val mediaFile: MediaFile?,
    private val model: RoundTableViewModel,
    private val url :String,
    private val contentMD5: String,
    private val roundTableId: String,
    private val postId: String,
    private val postType: ContentType
    ) {

    suspend fun run() {
        this.mediaFile?.let { it ->
            try {
                model.feedUseCase.uploadMedia(url, it.file, contentMD5)

            }catch (ex :Exception) {
                // Returning here skips the submit step after a failed upload.
                return
            }

            try {
                model.feedUseCase.submitRequest(postType, model.userId, roundTableId, postId, it.fileName)

            } catch (ex: Exception) {
                // submit failures are ignored
            }
        }
    }

}
