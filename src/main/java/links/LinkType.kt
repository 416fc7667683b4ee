package links

import com.luseen.autolinklibrary.AutoLinkMode

/** The kind of link tapped in a post's text, as AutoLinkTextView's [AutoLinkMode] gives it. */
enum class LinkType {
    HASHTAG, MENTION, URL, CUSTOM;

    companion object {
        @JvmStatic
        fun of(mode: AutoLinkMode?): LinkType? = when (mode) {
            AutoLinkMode.MODE_HASHTAG -> HASHTAG
            AutoLinkMode.MODE_MENTION -> MENTION
            AutoLinkMode.MODE_URL -> URL
            AutoLinkMode.MODE_CUSTOM -> CUSTOM
            null -> null
            else -> null
        }
    }
}
