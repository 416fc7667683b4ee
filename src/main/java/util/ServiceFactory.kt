package util

import retrofit2.Retrofit

/** Creates the Retrofit service of an endpoint interface on the given client. */
object ServiceFactory {
    @JvmStatic
    fun <T> create(retrofit: Retrofit, service: Class<T>): T = retrofit.create(service)
}
