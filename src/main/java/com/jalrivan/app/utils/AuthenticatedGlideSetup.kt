package com.jalrivan.app.utils

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.io.InputStream

/**
 * Puts an OkHttp loader that sends the given token in front of Glide's loaders for network images.
 */
class AuthenticatedGlideSetup(
    context: Context,
    token: String
) {

    /**
     * The interceptor and client are lazy, but the init block below reads both at once, so
     * construction builds them immediately.
     */
    val authInterceptor: Lazy<Interceptor> = lazy { AuthHeaderInterceptor(token) }

    val okHttpClient = lazy {
        OkHttpClient.Builder().addInterceptor(authInterceptor.value).build()
    }

    init {
        val factory = lazy { OkHttpUrlLoader.Factory(okHttpClient.value) }
        // prepend puts this loader ahead of Glide's built-in GlideUrl loaders; the registry is
        // process-wide, so every new instance adds another factory in front.
        Glide.get(context)
            .registry
            .prepend(GlideUrl::class.java, InputStream::class.java, factory.value)
    }
}
