package com.jalrivan.app.utils

import com.jalrivan.app.api.RetrofitFactory
import retrofit2.Retrofit

/** The node API client the feed, search and post screens create their endpoints from. */
object ApiClient {
    /** Built over the app's pinned socket factory and the trust manager behind it. */
    @JvmStatic
    fun getClient(): Retrofit =
        RetrofitFactory.get(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
}
