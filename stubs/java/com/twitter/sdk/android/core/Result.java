// Stand-in for Twitter Kit for Android (com.twitter.sdk.android:twitter-core, not served by the
// registry): a plain sign-in SDK stand-in with only the members the app calls.
package com.twitter.sdk.android.core;

import retrofit2.Response;

/** A successful call's data and the HTTP response it came with (null for a login). */
public class Result<T> {
    public final T data;
    public final Response response;

    public Result(T data, Response response) {
        this.data = data;
        this.response = response;
    }
}
