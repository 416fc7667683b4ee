// Stand-in for Twitter Kit for Android (com.twitter.sdk.android:twitter-core, not served by the
// registry): a plain sign-in SDK stand-in with only the members the app calls.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The REST services of api.twitter.com for one session. */
public class TwitterApiClient {
    private final TwitterSession session;
    private final Retrofit retrofit;

    TwitterApiClient(TwitterSession session) {
        this.session = session;
        this.retrofit = new Retrofit.Builder()
                .client(new OkHttpClient())
                .baseUrl("https://api.twitter.com")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public AccountService getAccountService() {
        return retrofit.create(AccountService.class);
    }
}
