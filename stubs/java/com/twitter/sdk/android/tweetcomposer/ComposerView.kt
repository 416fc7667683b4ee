// Stand-in: twitter-kit tweet-composer's ComposerView (no registry serves tweet-composer), a plain working view;
// only the members the app's merged code calls: the composer's callbacks under their shrunk name (G) and the
// text typed (tweetText).
package com.twitter.sdk.android.tweetcomposer

import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout

class ComposerView(context: Context) : LinearLayout(context) {
    private val tweetEdit = EditText(context).also { addView(it) }

    /** The composer controller's callbacks: a tap on Tweet (or Done in the text) hands them the text. */
    @JvmField
    var G: a_2.b_2 = a_2.b_2()

    val tweetText: String
        get() = tweetEdit.text.toString()
}
