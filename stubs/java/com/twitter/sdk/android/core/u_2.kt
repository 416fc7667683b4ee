// Stand-in: Twitter Kit's TwitterSession under its shrunk name, as the app's merged code casts to it (the session
// stand-in beside it carries the members).
package com.twitter.sdk.android.core

typealias u_2 = TwitterSession
