package app.feed

import handlers.AppEventHandler

/** The API service an AppEventHandler holds (its data), under the name the media-upload click reads. */
internal val AppEventHandler.service: Any? get() = data
