// Stand-in: retrofit's Retrofit and its Builder under their shrunk names, as the app's merged code calls them; they
// hand the work to the library's own Retrofit: client (b), base URL (b(url)), converter (a), build (c()), create (b).
package retrofit2

import okhttp3.OkHttpClient

class b0_2(private val retrofit: Retrofit) {
    fun <T> b(service: Class<T>): T = retrofit.create(service)

    class b_2 {
        @JvmField var b: OkHttpClient? = null
        private var baseUrl: String? = null
        private val converters = ArrayList<Converter.Factory>()

        fun b(url: String): b_2 = apply { baseUrl = url }

        fun a(factory: Converter.Factory): b_2 = apply { converters.add(factory) }

        fun c(): b0_2 {
            val builder = Retrofit.Builder().baseUrl(requireNotNull(baseUrl) { "Base URL required." })
            b?.let { builder.client(it) }
            converters.forEach { builder.addConverterFactory(it) }
            return b0_2(builder.build())
        }
    }
}
