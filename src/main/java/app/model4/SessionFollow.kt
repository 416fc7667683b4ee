package app.model4

/** The follow flag of a session user ([Session.isFollowed]) under the name the follow reply sets. */
var Session.followed: Boolean
    get() = isFollowed
    set(value) {
        isFollowed = value
    }
