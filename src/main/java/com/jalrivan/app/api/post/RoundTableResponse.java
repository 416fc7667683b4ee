/*
 * Holds the reply to a round table message post as Gson reads it: a status, a result string and
 * the stored message as a Post, of which only the message has a getter.
 */
package com.jalrivan.app.api.post;

import com.google.gson.annotations.SerializedName;
import com.jalrivan.app.api.Post;

public final class RoundTableResponse  {
    @SerializedName("status")
    private String status;
    @SerializedName("result")
    private String result;
    @SerializedName("message")
    private Post message;

    public Post getMessage() {
        return message;
    }
}
