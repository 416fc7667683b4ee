package com.jalrivan.app.showcase

import app.annotations.b_2

/**
 * Response wrapper; the post list sits under the "data" key.
 */
data class ShowcasePostModel(
    @field:b_2("data") val data: ArrayList<PostModelData>,
)
