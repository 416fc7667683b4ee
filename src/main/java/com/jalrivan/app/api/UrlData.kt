package com.jalrivan.app.api

/** A link preview of a post (image, url, description, publisher) under the name some code uses. */
typealias UrlData = LinkPreview
