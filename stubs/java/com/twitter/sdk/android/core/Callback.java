// Stand-in for Twitter Kit for Android (com.twitter.sdk.android:twitter-core, not served by the
// registry): a plain sign-in SDK stand-in with only the members the app calls.
package com.twitter.sdk.android.core;

import retrofit2.Call;
import retrofit2.Response;

/** Receives the outcome of a Twitter call: success with its result, or failure. */
public abstract class Callback<T> implements retrofit2.Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            success(new Result<>(response.body(), response));
        } else {
            failure(new TwitterException("HTTP request failed, Status: " + response.code()));
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        failure(new TwitterException("Request Failure", t));
    }
}
