/*
 * Adds an Authorization header, made of Bearer and the fixed token, to every request that passes
 * through this OkHttp interceptor.
 */
package com.jalrivan.app.utils

import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(private val token: String): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().newBuilder().addHeader("Authorization", "Bearer $token").build())
    }
}
