// Stand-in: twitter-kit tweetui's video player controller under its shrunk name (no registry serves tweetui); only
// the members the app's merged code reads: the video view (a) and the root view whose visibility a tap toggles (d).
package com.twitter.sdk.android.tweetui

import android.view.View
import com.twitter.sdk.android.tweetui.internal.VideoView

class a_2(@JvmField val a: VideoView, @JvmField val d: View)
