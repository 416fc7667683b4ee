package linkify

import app.notification.model.UserActionArrayItem
import app.textlinks.AppUtils

/** Caption text of a post: each mention token becomes "@username" ([withFriends] as in AppUtils.formatWithMentions). */
fun getLinkifyFullText(text: String?, mentions: List<UserActionArrayItem>?, withFriends: Boolean): String? =
    AppUtils.formatWithMentions(text, mentions, withFriends)

/** As [getLinkifyFullText], then each hashtag of the post not yet in the text is appended as "#tag". */
fun getLinkifyHashText(
    text: String?,
    mentions: List<UserActionArrayItem>?,
    withFriends: Boolean,
    hashTags: List<String?>
): String? {
    val body = getLinkifyFullText(text, mentions, withFriends)
    val tags = hashTags.filterNotNull().filter { it.isNotBlank() && body?.contains("#$it") != true }
    return if (tags.isEmpty()) body else (body.orEmpty() + " " + tags.joinToString(" ") { "#$it" }).trim()
}
