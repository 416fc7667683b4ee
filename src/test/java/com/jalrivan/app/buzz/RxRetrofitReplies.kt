package com.jalrivan.app.buzz

import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.Request
import okio.Buffer

/**
 * Test support: Retrofit's RxJava2 calls answer with [reply] instead of going to the network, as
 * the adapter would hand back a retrofit2.Response; the requests the app built are kept.
 * io runs inline; main too unless [install] is told otherwise (then idle the main looper).
 */
object RxRetrofitReplies {
    val requests = ArrayList<Request>()

    fun install(inlineMain: Boolean = true, reply: (Request) -> retrofit2.Response<*>) {
        requests.clear()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        if (inlineMain) RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setOnObservableAssembly { o ->
            if (o.javaClass.name == "retrofit2.adapter.rxjava2.BodyObservable") {
                val upstream = o.javaClass.getDeclaredField("upstream").apply { isAccessible = true }.get(o)
                val call = upstream.javaClass.getDeclaredField("originalCall").apply { isAccessible = true }
                    .get(upstream) as retrofit2.Call<*>
                requests.add(call.request())
                val response = reply(call.request())
                @Suppress("UNCHECKED_CAST")
                (if (response.isSuccessful) Observable.just(response.body()!!)
                else Observable.error(retrofit2.HttpException(response))) as Observable<Any>
            } else o
        }
        // A Single call is the adapter's BodyObservable made single (singleOrError): answered the same way.
        RxJavaPlugins.setOnSingleAssembly { s ->
            val source = runCatching { s.javaClass.getDeclaredField("source").apply { isAccessible = true }.get(s) }.getOrNull()
            if (source?.javaClass?.name == "retrofit2.adapter.rxjava2.BodyObservable") {
                @Suppress("UNCHECKED_CAST")
                (RxJavaPlugins.getOnObservableAssembly()!!.apply(source as Observable<Any>) as Observable<Any>).singleOrError()
            } else s
        }
    }

    fun reset() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    fun bodyText(request: Request): String = Buffer().also { request.body!!.writeTo(it) }.readUtf8()
}
