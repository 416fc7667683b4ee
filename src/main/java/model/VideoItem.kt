package model

/** The video attachment model under the package the merged dispatchers import it from. */
typealias VideoItem = com.jalrivan.app.api.VideoItem
