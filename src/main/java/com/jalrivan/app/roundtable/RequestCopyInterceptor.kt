package com.jalrivan.app.roundtable

import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.RequestFactory
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends a copy of each request that carries the stored access token and the app's default
 * headers (device type and user id).
 */
class RequestCopyInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val token = PrefsHelper.getString("ACCESS_TOKEN")
        if (!token.isNullOrEmpty()) builder.header("Authorization", "Bearer $token")
        for ((name, value) in RequestFactory.getDefaultHeaders()) {
            if (name != null && value != null) builder.header(name.toString(), value.toString())
        }
        return chain.proceed(builder.build())
    }
}
