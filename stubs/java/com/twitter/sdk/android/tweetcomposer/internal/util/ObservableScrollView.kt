// Stand-in: twitter-kit tweetcomposer's scroll view (no registry serves tweetcomposer), a plain ScrollView; only its
// listener type under the shrunk name the app's merged code names in a class header (it calls no member of it).
package com.twitter.sdk.android.tweetcomposer.internal.util

import android.content.Context
import android.widget.ScrollView

class ObservableScrollView(context: Context) : ScrollView(context) {
    interface a_2
}
