package com.jalrivan.app.scrolls.bottomsheet

import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.api.post.PostRequest

// The names and forms the comment sheet's send listeners use for the post request's parts.

/** An attachment's tags (one string), under the name the send listeners read; "" when it has none. */
val PostAttachment.tag: String get() = tags ?: ""

fun PostRequest.setCaptions(captions: List<String>) = setCaptions(ArrayList(captions))

fun PostRequest.setTags(tags: List<String>) = setTags(ArrayList(tags))

fun PostRequest.setFileTypes(fileTypes: List<String>) = setFileTypes(ArrayList(fileTypes))
