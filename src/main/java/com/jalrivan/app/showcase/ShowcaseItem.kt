package com.jalrivan.app.showcase

/** A showcase row's post, under the name the click dispatchers use. */
typealias ShowcaseItem = PostModelData
