/*
 * One media item: empty URL and name, IMAGE type unless given.
 */
package app.model4

import app.model.MediaType

data class BroadcastMessageMediaUrls(
    var url: String="",
    var name: String="",
    var type: MediaType = MediaType.IMAGE
)
