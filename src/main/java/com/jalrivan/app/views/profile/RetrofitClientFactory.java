/*
 * Builds Retrofit instances that use Gson and an OkHttp client with a caller-supplied TLS socket
 * factory and trust manager. Each call builds a new client and caches nothing. Both methods are
 * static synchronized, so they share the class lock and run one at a time.
 */
package com.jalrivan.app.views.profile;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import com.jalrivan.app.roundtable.RequestCopyInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClientFactory {
    public static synchronized Retrofit createClient(SSLSocketFactory factory, X509TrustManager categoryObserver) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // At level NONE the logging interceptor is in the chain but writes nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        builder.addInterceptor(interceptor);
        // OkHttp runs interceptors in the order they are added, so the logger sees each request
        // before RequestCopyInterceptor does.
        builder.addInterceptor(new RequestCopyInterceptor());

        // The caller's factory and trust manager decide which server certificates this client
        // accepts.
        builder.sslSocketFactory(factory, categoryObserver);

        TimeUnit minutesUnit = TimeUnit.MINUTES;
        builder.connectTimeout(5L, minutesUnit);
        builder.writeTimeout(5L, minutesUnit);
        builder.readTimeout(5L, minutesUnit);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit rejects a base URL without a trailing slash, so this one keeps it.
        retrofitBuilder.baseUrl("https://useronboarding.example/");

        TimeUnit secondsUnit = TimeUnit.SECONDS;
        // These replace the 5-minute connect and read timeouts set above, so the built client uses
        // 30 s to connect, 30 s to read and 5 min to write.
        builder.connectTimeout(30L, secondsUnit);
        builder.readTimeout(30L, secondsUnit);

        retrofitBuilder.client(builder.build());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        return retrofitBuilder.build();
    }

    /**
     * This does the same work as createClient, but Retrofit uses the caller's baseUrl, which must
     * end in "/" or the build throws.
     */
    public static synchronized Retrofit createClientWithBaseUrl(SSLSocketFactory factory, X509TrustManager categoryObserver, String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        builder.addInterceptor(interceptor);
        builder.addInterceptor(new RequestCopyInterceptor());

        builder.sslSocketFactory(factory, categoryObserver);

        TimeUnit minutesUnit = TimeUnit.MINUTES;
        builder.connectTimeout(5L, minutesUnit);
        builder.writeTimeout(5L, minutesUnit);
        builder.readTimeout(5L, minutesUnit);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);

        TimeUnit secondsUnit = TimeUnit.SECONDS;
        // This overrides the earlier values, giving the same 30 s connect and read timeouts and 5
        // min write timeout as createClient.
        builder.connectTimeout(30L, secondsUnit);
        builder.readTimeout(30L, secondsUnit);

        retrofitBuilder.client(builder.build());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        return retrofitBuilder.build();
    }
}
