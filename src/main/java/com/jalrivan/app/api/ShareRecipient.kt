package com.jalrivan.app.api

/** One user a post is shared with by direct message; serialized as {"id": ...}. */
data class ShareRecipient(
    var id: String? = null
)
