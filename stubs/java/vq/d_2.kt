// Stand-in: Twitter Kit's OAuth1a interceptor (package `vq`, R8's name), as the app's merged code builds it: adds the
// session's OAuth token to every request.
package vq

import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterSession
import okhttp3.Interceptor
import okhttp3.Response

class d_2(private val session: TwitterSession, private val authConfig: TwitterAuthConfig) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = session.authToken?.token
        val request = chain.request().newBuilder().apply {
            if (token != null) header("Authorization", "OAuth oauth_token=\"$token\"")
        }.build()
        return chain.proceed(request)
    }
}
