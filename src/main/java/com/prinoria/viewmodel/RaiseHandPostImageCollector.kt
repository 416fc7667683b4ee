/*
 * Consumes the raise-hand image post result. On success it walks the keys of the pre-signed URL
 * map and sends one document part per key through postDocumentPart, pairing each URL with the
 * media file stored under the same key. Other results are ignored.
 */
package com.prinoria.viewmodel

import app.social.ContentType
import app.room.event.Result
import domain.model.MediaFile
import com.prinoria.domain.model.LibRtMediaPostData
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * Collector for RoundTableViewModel.raiseHandPostImage flow.
 * Handles the OnSuccess case by parsing the returned post data and posting each document part.
 */
class RaiseHandPostImageCollector(
    private val viewModel: RoundTableViewModel,
    private val roundTableId: String,
    private val mediaFiles: HashMap<String, MediaFile>,
    private val libRtPostType: ContentType
) : FlowCollector<Result<*>> {
    override suspend fun emit(value: Result<*>) {
        when (value) {
            is Result.OnSuccess<*> -> {
                val postData = value.data as LibRtMediaPostData
                // A null preSignUrl or an empty key set posts nothing.
                postData.preSignUrl?.keys?.let { keys ->
                    val obj = JSONObject(postData.preSignUrl.toString())
                    for (key in keys) {
                        // Without a postId every key is skipped, because each part needs the post
                        // id.
                        val docId = postData.postId ?: continue
                        val value = obj.getString(key)
                        // mediaFiles[key] is null when no file was stored under that key.
                        viewModel.postDocumentPart(roundTableId, docId, value, key,
                            mediaFiles[key], libRtPostType)
                    }
                }
            }
            else -> {}
        }
    }
}
