package com.jalrivan.app.views.dynamicViews

/** A dynamic post item whose text carries the mention links (app.dispatch2.CallbackDispatcher's mention click): the text cell. */
typealias DynamicPostItem = PostTextViewHolder
