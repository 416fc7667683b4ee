// Stand-in: twitter-kit tweetui's video control bar (no registry serves tweetui); only the members the app's merged
// code calls, under their shrunk names: the player it controls (a) and showing the bar (b).
package com.twitter.sdk.android.tweetui.internal

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class VideoControlView(context: Context) : FrameLayout(context) {
    /** The player a tap toggles between playing and paused. */
    interface MediaPlayerControl

    @JvmField var a: MediaPlayerControl? = null

    /** Shows the bar. */
    fun b() {
        visibility = View.VISIBLE
    }
}
