/*
 * Builds Retrofit instances over OkHttp clients that share one setup: a logging interceptor, an
 * interceptor that forwards each request unchanged, the caller's TLS socket factory and trust
 * manager, and five-minute timeouts. The getters differ in base URL, in whether the RxJava2
 * adapter runs calls synchronously or asynchronously, and in whether cookies go to a new jar or to
 * one the caller supplies. Every call builds a fresh client and Retrofit under the class lock,
 * stores it in the static field and returns it. The package-private accept methods each check a
 * TLS session against one fixed host name.
 */
package com.jalrivan.app.api;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.Retrofit;


public final class RetrofitFactory {
    /**
     * Holds the instance built by the most recent call to any getter; getters return what they
     * just built, so no call reuses an earlier client.
     */
    private static Retrofit retrofit;

    /**
     * Node-host instance. Each call wraps a new AcceptAllCookieManager in a new JavaNetCookieJar,
     * so cookies stored by one returned instance are not seen by an instance from another call.
     */
    public synchronized static Retrofit get(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // Application interceptors run in the order added, so the logging interceptor sees
            // each request before the header interceptor forwards it.
            clientBuilder.addInterceptor(getHttpLoggingInterceptor());
            clientBuilder.addInterceptor(getHeaderInterceptor());
            // OkHttp checks server certificates with this trust manager, so it must belong to the
            // given socket factory; no hostname verifier is set, so OkHttp's default one applies.
            clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
            // Connect, write and read all end at five minutes; the connect and read settings
            // repeated in the client call below use the same values.
            clientBuilder.connectTimeout(5, TimeUnit.MINUTES).writeTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES);
            clientBuilder.cookieJar(new JavaNetCookieJar(new AcceptAllCookieManager()));
            final Retrofit.Builder builder = new Retrofit.Builder().baseUrl("https://node.service.example/")
                    .client(
                            clientBuilder.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES)
                                    .build()
                    )
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            // Assignment and return happen in one expression, so the field and the caller hold the
            // same instance.
            return retrofit = builder.build();
    }

    private static HttpLoggingInterceptor getHttpLoggingInterceptor() {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level.NONE, so this interceptor writes nothing to the log for any call.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    /**
     * Same setup as get, with the upload host as base URL.
     */
    public synchronized static Retrofit  getImgUpld(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {


            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.addInterceptor(getHttpLoggingInterceptor());
            clientBuilder.addInterceptor(getHeaderInterceptor());
            clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
            clientBuilder.connectTimeout(5, TimeUnit.MINUTES).writeTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES);
            clientBuilder.cookieJar(new JavaNetCookieJar(new AcceptAllCookieManager()));
            final Retrofit.Builder builder = new Retrofit.Builder().baseUrl("https://upload.service.example/")
                    .client(
                            clientBuilder.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES)
                                    .build()
                    )
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            return retrofit = builder.build();

    }

    /**
     * Unlike most getters, this uses the asynchronous RxJava2 call adapter. Interfaces created from it need
     * return types that adapter supports, or Retrofit throws when a method is first resolved.
     */
    public synchronized static Retrofit  getUB(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(getHttpLoggingInterceptor());
        clientBuilder.addInterceptor(getHeaderInterceptor());
        clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
        clientBuilder.connectTimeout(5, TimeUnit.MINUTES).writeTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES);
        clientBuilder.cookieJar(new JavaNetCookieJar(new AcceptAllCookieManager()));
        // createAsync makes Observables enqueue on OkHttp's dispatcher instead of blocking the
        // subscribing thread, so subscribers need no background scheduler for the network wait.
        final Retrofit.Builder builder = new Retrofit.Builder().baseUrl("https://useronboarding.service.example/")
                .client(
                        clientBuilder.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES)
                                .build()
                )
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync());
        return retrofit = builder.build();

    }

    /**
     * Same setup as get, pointed at the mock host.
     */
    public synchronized static Retrofit  getUrlfortest(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(getHttpLoggingInterceptor());
        clientBuilder.addInterceptor(getHeaderInterceptor());
        clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
        clientBuilder.connectTimeout(5, TimeUnit.MINUTES).writeTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES);
        clientBuilder.cookieJar(new JavaNetCookieJar(new AcceptAllCookieManager()));
        final Retrofit.Builder builder = new Retrofit.Builder().baseUrl("https://mock.service.example/")
                .client(
                        clientBuilder.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES)
                                .build()
                )
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return retrofit = builder.build();
    }

    /**
     * Node-host instance whose logging interceptor comes from gethttpLoggingInterceptorBasic;
     * every other setting matches get.
     */
    public synchronized static Retrofit getWithBasicLevel(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager){
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(gethttpLoggingInterceptorBasic());
        clientBuilder.addInterceptor(getHeaderInterceptor());
        clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
        clientBuilder.connectTimeout(5, TimeUnit.MINUTES).writeTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES);
        clientBuilder.cookieJar(new JavaNetCookieJar(new AcceptAllCookieManager()));
        final Retrofit.Builder builder = new Retrofit.Builder().baseUrl("https://node.service.example/")
                .client(
                        clientBuilder.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES)
                                .build()
                )
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return retrofit = builder.build();

    }

    private static HttpLoggingInterceptor gethttpLoggingInterceptorBasic() {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Also Level.NONE, so this interceptor logs nothing either.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    /**
     * Node-host instance that keeps cookies in the caller's ClearableCookieJar instead of a new
     * jar, so every instance built with the same jar shares its cookies and the caller can clear
     * them; calls run through createAsync, as in getUB.
     */
    public synchronized static Retrofit get(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager, ClearableCookieJar cookieJar) {

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(getHttpLoggingInterceptor());
        clientBuilder.addInterceptor(getHeaderInterceptor());
        clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
        clientBuilder.connectTimeout(5, TimeUnit.MINUTES).writeTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES);
        clientBuilder.cookieJar(cookieJar);
        final Retrofit.Builder builder = new Retrofit.Builder().baseUrl("https://node.service.example/")
                .client(
                        clientBuilder.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES)
                                .build()
                )
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync());
        return retrofit = builder.build();
    }

    /**
     * Private, so the class is used only through its static methods.
     */
    private RetrofitFactory() {}

    private static Interceptor getHeaderInterceptor() {
        // Rebuilds the request through newBuilder with nothing changed and returns the response
        // from chain.proceed, which sends the request on down the chain.
        return chain -> {
            Request request = chain.request();

            Request.Builder builder = request.newBuilder();
            Request newRequest = builder.build();

            return chain.proceed(newRequest);
        };
    }

    /**
     * Host checks of the HostnameVerifier classes: the TLS session must certify the host the
     * matching client talks to (node, upload, user onboarding, gateway, round table or mock), whatever name was dialled.
     */
    static boolean acceptNodeHost(String hostname, SSLSession session) {
        // The result comes entirely from the process-wide default verifier, so a change made
        // through HttpsURLConnection.setDefaultHostnameVerifier changes every check in this class.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify("node.service.example", session);
    }

    static boolean acceptBasicHost(String hostname, SSLSession session) {
        // Reuses the node check because getWithBasicLevel points at the node host.
        return acceptNodeHost(hostname, session);
    }

    static boolean acceptUploadHost(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify("upload.service.example", session);
    }

    static boolean acceptUserOnboardingHost(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify("useronboarding.service.example", session);
    }

    static boolean acceptGatewayHost(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify("api-gateway.example", session);
    }

    static boolean acceptRoundTableHost(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify("round-table.platform.example", session);
    }

    static boolean acceptTestHost(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify("mock.service.example", session);
    }
}
