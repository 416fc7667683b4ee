package app.scrolls.feed

import app.hashtag.K3Item

/** A scroll author's verification type (the user type the badge is chosen by), under the name the adapter reads. */
val K3Item.verifiedType: String get() = userType
