package com.jalrivan.app.views.homenew

/** What the user did on a timeline news card, as the card reports it to its fragment. */
enum class TimeLineEnums {
    VIEW,
    COMMENT,
    LIKE,
    SHARE,
    USERNAME,
}
