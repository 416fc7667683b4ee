/*
 * Shows the interaction notifications in a RecyclerView and loads them one page at a time over
 * Retrofit with RxJava. The first page loads when the view is created and the adapter is empty.
 * Later pages load through a scroll listener, which is gated by isLoadMoreRequired. Each load
 * builds its own OkHttp client and Retrofit instance, then subscribes a ConsumerSingleObserver
 * whose callbacks are TypedCallback and TaggedDispatcher. The observer is kept in subscription so
 * that onDestroy can dispose a request that is still pending.
 */
package com.jalrivan.app.views.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.notifications.InteractionAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.binding.AbstractNotificationBinding
import app.dispatch2.TaggedDispatcher
import app.dispatch2.TypedCallback
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.jalrivan.app.api.CheckedHostnameVerifierD
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.notification.NotificationEndPoint
import com.jalrivan.app.roundtable.RequestCopyInterceptor
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.InfiniteScrollUtils
import com.jalrivan.app.utils.PrefsHelper
import app.util3.Analytics
import retrofit2.converter.gson.GsonConverterFactory
import io.reactivex.internal.observers.ConsumerSingleObserver
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import app.util5.AppUtils
import java.util.concurrent.TimeUnit

class InteractionNotificationFragment : Fragment() {
    lateinit var binding: AbstractNotificationBinding
    var subscription: ConsumerSingleObserver<*>? = null
    /**
     * Page number sent with each request; a value of 1 means the list is rebuilt from scratch.
     */
    var page = 1
    /**
     * Cleared only through isLoadMoreRequired; once false, scrolling no longer triggers loads.
     */
    var hasMore = true

    val adapter: InteractionAdapter by lazy {
        InteractionAdapter(
            InteractionItemClickReference(this)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AbstractNotificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription?.dispose() // Dispose the pending request
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            Analytics.logScreen(it, "Notifications_Interaction")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvInteractionNotification.adapter = adapter

        // Skips reloading when the view is recreated while the adapter still holds items, for
        // example after returning from the back stack.
        if (adapter.isEmpty) {
            loadNotifications()
        }

        InfiniteScrollUtils.attachPaginationListener(binding.rvInteractionNotification, ::isLoadMoreRequired) {
            loadNotifications()
        }
    }

    /**
     * The visible progress bar serves as the in-flight flag, so a second page is not requested
     * while one is loading.
     */
    private fun isLoadMoreRequired(): Boolean {
        return binding.pbNotificationInteraction.root.visibility != View.VISIBLE && hasMore
    }

    fun loadNotifications() {
        // A first-page load clears the adapter and re-enables paging before the request goes out,
        // so its results replace the old list instead of being appended.
        if (page == 1) {
            hasMore = true
            adapter.clearItems()
        }
        val user = PrefsHelper.getObject(
            UserAccount::class.java, "KEY_USER_MODEL"
        )

        // Shows the progress bar, which also blocks further scroll-triggered loads until it is
        // hidden again.
        AppUtils.showIfNotNull(binding.pbNotificationInteraction.root)
        val sslSocketFactory = BitmapSslUtils.getSslSocketFactory()
        val trustManager = BitmapSslUtils.createTrustManager()
        // Builds the whole client inside a lock on the fragment, so two overlapping calls do not
        // configure clients at the same moment.
        val retrofit = synchronized(this) {
            val builder = OkHttpClient.Builder()
            val interceptor = HttpLoggingInterceptor()
            // With level NONE the logging interceptor records nothing.
            interceptor.level = HttpLoggingInterceptor.Level.NONE
            builder.addInterceptor(interceptor)
            builder.addInterceptor(RequestCopyInterceptor())
            // The custom SSL factory is used only when one is available; otherwise OkHttp keeps
            // its default TLS setup.
            if (sslSocketFactory != null) {
                builder.sslSocketFactory(sslSocketFactory, trustManager)
            }
            // The 30-second settings below replace these connect and read timeouts, so only the
            // five-minute write timeout stays in effect.
            builder.connectTimeout(5L, TimeUnit.MINUTES).writeTimeout(5L, TimeUnit.MINUTES).readTimeout(5L, TimeUnit.MINUTES)
            builder.hostnameVerifier(CheckedHostnameVerifierD(1))
            Retrofit.Builder()
                .baseUrl("https://node.app.example/")
                .client(builder.connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }
        val endPoint = retrofit.create(NotificationEndPoint::class.java)
        // The page number and the literal "10" are sent as plain request bodies, together with the
        // bearer token from preferences.
        val request = endPoint
            .fetchInteractionNotification(
                "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                page.toString().toRequestBody(),
                "10".toRequestBody()
            )
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver(TypedCallback(this, 19), TaggedDispatcher(this, 26))
        request.subscribe(observer)
        // Stored so that onDestroy can dispose it; each new load overwrites the previous
        // reference.
        subscription = observer
    }
}
