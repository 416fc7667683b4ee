package app.model4

import model.MediaKind

/**
 * Every field has a default, so a no-argument instance is an IMAGE with empty url and name.
 */
data class BroadcastMessageMediaUrls(
    var url: String="",
    var name: String="",
    var type: MediaKind = MediaKind.IMAGE
)
