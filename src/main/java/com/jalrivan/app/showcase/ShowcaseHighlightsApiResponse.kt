/*
 * Reply model whose nullable data holds an action plus an optional status, text and post list.
 */
package com.jalrivan.app.showcase

data class ShowcaseHighlightsApiResponse(
        val data: Response?
)

data class Response(
        val action: String,
        val status: String? = null,
        val text: String? = null,
        val list: MutableList<PostModelData>? = null
)
