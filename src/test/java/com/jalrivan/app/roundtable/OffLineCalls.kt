package com.jalrivan.app.roundtable

import android.os.Looper
import com.jalrivan.app.api.RetrofitFactory
import android.os.Handler
import okhttp3.Callback
import okhttp3.Dispatcher
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.AbstractExecutorService
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import retrofit2.Retrofit
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.TimeUnit

/**
 * Test support: no request leaves the machine. OkHttp clients built after [install] go through a
 * refused loopback proxy, so each call fails at once. [settle] waits
 * until the calls of the client RetrofitFactory built last have failed and handed their failure to
 * the app's callback, then runs the main looper, so a reply handed on afterwards can't be overtaken.
 * A test run with @Config(shadows = [OffLineCalls.Sent::class]) keeps each OkHttp call the app
 * enqueues in [sent] instead, and answers it on the main looper: with [replies]' JSON, or refused.
 */
object OffLineCalls : ProxySelector() {
    private var previous: ProxySelector? = null

    override fun select(uri: URI): List<Proxy> = listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", 1)))

    override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}

    /** The requests of the calls the app enqueued (with [Sent]), oldest first. */
    val sent: MutableList<Request> = java.util.Collections.synchronizedList(ArrayList())

    /** The JSON body a sent request is answered with (200), or null to refuse it. */
    var replies: (Request) -> String? = { null }

    /** Keeps an enqueued call's request in [sent] and answers it, as [replies] says, on the main looper. */
    @Implements(className = "okhttp3.internal.connection.RealCall", isInAndroidSdk = false)
    class Sent {
        @RealObject lateinit var real: Any

        @Implementation
        fun enqueue(responseCallback: Callback) {
            val call = real as okhttp3.Call
            sent += call.request()
            val reply = replies(call.request())
            Handler(Looper.getMainLooper()).post {
                if (reply == null) responseCallback.onFailure(call, IOException("refused"))
                else responseCallback.onResponse(call, okhttp3.Response.Builder().request(call.request())
                    .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(reply.toResponseBody("application/json".toMediaType())).build())
            }
        }
    }

    fun install() {
        sent.clear()
        replies = { null }
        previous = getDefault()
        setDefault(this)
    }

    fun uninstall() = setDefault(previous)

    fun settle() {
        val last = RetrofitFactory::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.get(null) as Retrofit
        (last.callFactory() as OkHttpClient).dispatcher.executorService.run {
            shutdown()
            awaitTermination(30, TimeUnit.SECONDS)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A Retrofit for a screen's endpoint field: each call is answered in memory with [reply]'s JSON
     * (requests kept in [requests]), and the reply reaches the app's callback on the main looper,
     * as Retrofit delivers it on Android; run the main looper after the call.
     */
    fun answering(requests: MutableList<Request>, reply: (Request) -> String): Retrofit {
        val inline = object : AbstractExecutorService() {
            override fun execute(command: Runnable) = command.run()
            override fun shutdown() {}
            override fun shutdownNow() = mutableListOf<Runnable>()
            override fun isShutdown() = false
            override fun isTerminated() = false
            override fun awaitTermination(timeout: Long, unit: TimeUnit) = true
        }
        val client = OkHttpClient.Builder().dispatcher(Dispatcher(inline)).addInterceptor { chain ->
            requests += chain.request()
            okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(reply(chain.request()).toResponseBody("application/json".toMediaType())).build()
        }.build()
        val main = Handler(Looper.getMainLooper())
        return Retrofit.Builder().baseUrl("https://round-table.platform.example/").client(client)
            .callbackExecutor { main.post(it) }.addConverterFactory(GsonConverterFactory.create()).build()
    }
}
