package feed

/**
 * The feed's post list as its link handlers see it: who opens a tapped hashtag ([listener]) and the screen the
 * list is shown on ([pageSource]), which goes with every hashtag opened.
 */
class PostAdapter(@JvmField val listener: HashtagListener, @JvmField val pageSource: String) {
    fun interface HashtagListener {
        fun onHashtagClick(hashtag: String, screenName: String)

        fun openHashtag(hashtag: String, screenName: String) = onHashtagClick(hashtag, screenName)
    }

    /** The same listener and screen under the names the link callback reads. */
    val host: HashtagListener get() = listener
    val origin: String get() = pageSource
}
