// Stand-in: Twitter Kit's TwitterCore under its shrunk name, as the app's merged code calls it; only the members it
// calls: the instance (c()) and its auth config (d).
package com.twitter.sdk.android.core

class s_2 private constructor(@JvmField val d: TwitterAuthConfig) {
    companion object {
        @JvmStatic
        fun c(): s_2 = s_2(TwitterCore.getInstance().authConfig)
    }
}
