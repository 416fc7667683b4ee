// Stand-in: twitter-kit tweet-composer's internal class under its shrunk name (the composer controller), as the
// app's merged code calls it; only the members it calls: its callbacks class b_2 and their tweet-post call a(text).
package com.twitter.sdk.android.tweetcomposer

class a_2 {
    /** The composer's callbacks: a(text) posts the tweet text (kept in postedText) and runs onTweetPost. */
    open class b_2(private val onTweetPost: (String) -> Unit = {}) {
        var postedText: String? = null
            private set

        fun a(text: String) {
            postedText = text
            onTweetPost(text)
        }
    }
}
