// Stand-in: twitter-kit tweetui's video view (no registry serves tweetui), a plain platform VideoView; only the
// members the app's merged code calls, under their shrunk names: b() is-playing, d() pause, f() start.
package com.twitter.sdk.android.tweetui.internal

import android.content.Context

class VideoView(context: Context) : android.widget.VideoView(context), VideoControlView.MediaPlayerControl {
    fun b(): Boolean = isPlaying

    fun d() = pause()

    fun f() = start()
}
