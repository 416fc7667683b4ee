package app.scrolls.feed

import app.hashtag.K3Item

/** A scroll author's verification type (the user type the badge is chosen by), under the name the adapter reads. */
val K3Item.verifiedType: String get() = userType

/** CommonUtils.join for a part that may be missing (the view count of a post without one): a null prints as "null". */
internal fun app.core2.CommonUtils.join(first: String?, second: String, third: String): String = first + second + third
