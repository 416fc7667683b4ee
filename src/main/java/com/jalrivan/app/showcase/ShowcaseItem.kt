package com.jalrivan.app.showcase

/** A showcase row's post (the PostModelData ShowcaseAdapter lists), under the name the chat kit's showcase click reads it by. */
typealias ShowcaseItem = PostModelData
