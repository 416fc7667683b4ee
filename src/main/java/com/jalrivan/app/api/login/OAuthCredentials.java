package com.jalrivan.app.api.login;

import com.google.gson.annotations.SerializedName;

/**
 * The Twitter OAuth token and secret of a linked account, as sent to the server.
 */
public class OAuthCredentials {

    @SerializedName("access_token")
    public String access_token;
    @SerializedName("access_token_secret")
    public String access_token_secret;

    public void setAccessToken(String accessToken) {
        this.access_token = accessToken;
    }

    public void setAccessTokenSecret(String accessTokenSecret) {
        this.access_token_secret = accessTokenSecret;
    }
}
