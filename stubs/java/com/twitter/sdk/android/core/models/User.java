// Stand-in for Twitter Kit for Android (com.twitter.sdk.android:twitter-core, not served by the
// registry): a plain sign-in SDK stand-in with only the members the app calls.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

/** The signed-in user as verify_credentials returns it. */
public class User {
    @SerializedName("name")
    public final String name;

    @SerializedName("email")
    public final String email;

    @SerializedName("profile_image_url_https")
    public final String profileImageUrl;

    public User(String name, String email, String profileImageUrl) {
        this.name = name;
        this.email = email;
        this.profileImageUrl = profileImageUrl;
    }
}
